package com.torribex.guessword.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.mobad.host.R;
import com.torribex.guessword.model.IalertDialogButtonListener;

public class Util {

    /**
     * Holds only the latest dialog from showDialog; both buttons cancel whichever that is.
     */
    private static android.app.AlertDialog mAlertDialog;

    /**
     * Inflates with no parent, so the root view's layout params are not applied.
     */
    public static View getView(Context context, int res) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(res,null);
    }

    /**
     * Shows a two-button dialog: Yes closes it and then calls listener if not null, No only closes
     * it.
     */
    public static void showDialog(Context context, String msg,IalertDialogButtonListener listener){
        android.app.AlertDialog.Builder builder = new
                android.app.AlertDialog.Builder(context, R.style.ttdownloader_translucent_dialog);

        View layout = null;

        android.widget.Button btnNo,btnOK;
        TextView txtMsg;
       {
            layout = getView(context, com.itwonder.xuebacz.R.layout.dialog);
            btnNo = (android.widget.Button) layout.findViewById(com.itwonder.xuebacz.R.id.btnNO);
            btnOK = (android.widget.Button) layout.findViewById(com.itwonder.xuebacz.R.id.btnYes);
            txtMsg = (TextView) layout.findViewById(com.itwonder.xuebacz.R.id.txtMg);
           txtMsg.setText(msg);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAlertDialog!=null){
                        mAlertDialog.cancel();
                    }
                    if (listener!=null){
                        listener.onClick();
                    }
                }
            });
           btnNo.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if(mAlertDialog!=null){
                       mAlertDialog.cancel();
                   }
               }
           });
        }

        builder.setView(layout);
        mAlertDialog = builder.create();
        // Back also cancels it without calling listener, since the builder leaves it cancelable.
        mAlertDialog.show();
    }
}
