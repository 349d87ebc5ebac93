/*
 * Inflates layouts through the context's layout inflater service and shows a confirm dialog with a
 * message and two buttons. showDialog builds the dialog from the dialog layout with a translucent
 * style from the ad SDK's resources, stores the created dialog in a static field and shows it.
 * Either button cancels the stored dialog, and only OK then calls the listener, which may be null.
 */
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
     * Set by each showDialog call before the dialog is shown; the button handlers read it when
     * clicked, not when they are created.
     */
    private static AlertDialog mAlertDialog;

    public static View getView(Context context, int res) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the view comes back detached and the caller attaches it.
        return inflater.inflate(res,null);
    }

    public static void showDialog(Context context, String msg,IalertDialogButtonListener listener){
        AlertDialog.Builder builder = new
                AlertDialog.Builder(context, R.style.ttdownloader_translucent_dialog);

        View layout = getView(context, com.itwonder.xuebacz.R.layout.dialog);
        Button btnNo = layout.findViewById(com.itwonder.xuebacz.R.id.btnNO);
        Button btnOK = layout.findViewById(com.itwonder.xuebacz.R.id.btnYes);
        TextView txtMsg = layout.findViewById(com.itwonder.xuebacz.R.id.txtMg);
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

        builder.setView(layout);
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }
}
