/*
 * Builds a full-screen list of four game modes with their badges. onCreate reads each mode's saved
 * stage index and the coin total from separate SharedPreferences files. It then builds one map per
 * row and binds the maps to the ListView through a SimpleAdapter. Each row's four badge images are
 * picked by comparing the stage index against fixed thresholds. Tapping a row shows a toast
 * listing that mode's badge rules. Row order is shared by names, imagesIds, the threshold chains
 * and onItemClick positions.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveActivity extends Activity implements AdapterView.OnItemClickListener{

    /**
     * Must stay above names. Java runs field initializers in textual order, so moving db below
     * would leave it null when names calls it.
     */
    DataBaseOption db = new DataBaseOption();

    //记录当前金币的SharedPreferences对象
    SharedPreferences.Editor mEditorCoin;
    /**
     * Points at the "mCurrentCoins" preference file, which is read once in onCreate.
     */
    SharedPreferences mSharedpreferencesCoin;

    private int mCurrentCoins = 0;

    ListView lv;
    /**
     * These -1 values are replaced in onCreate by the stored index, or by 0 when nothing is
     * stored.
     */
    private int mCurrentStageIndex = -1; //存储草书模式的闯关进度
    private int mCurrentStageIndex2 = -1; //存储篆书模式的闯关进度
    private int mCurrentStageIndex3 = -1; //存储甲骨文模式的闯关进度
    private int mCurrentStageIndex4 = -1; //存储字谜模式的闯关进度
    /**
     * Each mode has its own preference file, holding one int under a key with the same name as the
     * file.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences2;
    SharedPreferences sharedpreferences3;
    SharedPreferences sharedpreferences4;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor2;
    SharedPreferences.Editor editor3;
    SharedPreferences.Editor editor4;

    /**
     * Row captions are the counts from db prefixed with "×". Row 0 uses sumPuzzle(4) and rows 1 to
     * 3 use sum(1) to sum(3), matching the icon order in imagesIds.
     */
    private String[] names={"×"+db.sumPuzzle(4),
            "×"+db.sum(1),
            "×"+db.sum(2),
            "×"+db.sum(3)};
    /**
     * Mode icons indexed like names. Row 0 is the puzzle mode and rows 1 to 3 are the modes of
     * mCurrentStageIndex, mCurrentStageIndex2 and mCurrentStageIndex3.
     */
    private int[] imagesIds = {R.drawable.zimimoshi,
            R.drawable.caohsumoshi,
            R.drawable.zhuanshumoshi,
            R.drawable.jiaguwenmoshi};
    private int[] imagesId = {R.drawable.unnum1,
            R.drawable.unnum2,
            R.drawable.unnum3,
            R.drawable.unnum4};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得当前窗体对象
        Window window = getWindow();
        //设置当前窗体为全屏显示
        window.setFlags(flag, flag);

        setContentView(R.layout.achieve);
        lv = findViewById(R.id.listview);

        Button btn = findViewById(R.id.btn_back);
        //显示当前金币数量
        TextView txtCoinCount = findViewById(R.id.txt_coin);
        //显示标题
        TextView txtCurrenStage = findViewById(R.id.txtCurrentStage);



        txtCurrenStage.setText("获得的成就");


        //关闭成就界面
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });



        //根据关卡状态获取当前的金币数量等

        //存储草书模式的关卡进度
        sharedpreferences=getSharedPreferences("mCurrentStageIndex", Context.MODE_PRIVATE);
        editor=sharedpreferences.edit();
        // A missing key yields 0, so with no saved progress every comparison below falls into its
        // locked branch.
        mCurrentStageIndex=sharedpreferences.getInt("mCurrentStageIndex", 0);
        //存储篆书模式的关卡进度
        sharedpreferences2=getSharedPreferences("mCurrentStageIndex2", Context.MODE_PRIVATE);
        editor2=sharedpreferences2.edit();
        mCurrentStageIndex2=sharedpreferences2.getInt("mCurrentStageIndex2", 0);
        //存储甲骨文模式的关卡进度
        sharedpreferences3=getSharedPreferences("mCurrentStageIndex3", Context.MODE_PRIVATE);
        editor3=sharedpreferences3.edit();
        mCurrentStageIndex3=sharedpreferences3.getInt("mCurrentStageIndex3", 0);
        //存储字谜模式的关卡进度
        sharedpreferences4=getSharedPreferences("mCurrentStageIndex4", Context.MODE_PRIVATE);
        editor4=sharedpreferences4.edit();
        mCurrentStageIndex4=sharedpreferences4.getInt("mCurrentStageIndex4", 0);


        //获得"记录当前金币"的SharedPreferences对象
        mSharedpreferencesCoin = getSharedPreferences("mCurrentCoins", Context.MODE_PRIVATE);
        mEditorCoin = mSharedpreferencesCoin.edit();
        // The count is later concatenated with "" before display, because setText(int) would treat
        // the number as a string resource id.
        mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
        //设置金币数显示
        txtCoinCount.setText("" + mCurrentCoins);


        //用于ListView数据显示
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // Builds one map per mode. Its keys must match the "from" array given to SimpleAdapter.
        for (int i=0;i<names.length;i++)
        {

            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("imgMoshi", imagesIds[i]);
            // Integer drawable ids let SimpleAdapter fill ImageViews through setImageResource.
            listItem.put("imgStar", R.drawable.star);
            listItem.put("txtNum", names[i]);
            // First badge. Row 0 unlocks at 50 and rows 1 to 3 at 20. For every i from 0 to 3,
            // each chain has both a >= and a < branch, so each imgNum key is set exactly once per
            // row.
            if (i==0&&mCurrentStageIndex4>=50){
                listItem.put("imgNum1", R.drawable.num4);
            }else if (i==0&&mCurrentStageIndex4<50){
                listItem.put("imgNum1", R.drawable.unnum4);
            }else if (i==1&&mCurrentStageIndex>=20){
                listItem.put("imgNum1", R.drawable.caono4);
            }else if (i==1&&mCurrentStageIndex<20){
                // Locked cursive badges all use caono0, whereas the other modes have a separate
                // locked drawable per badge.
                listItem.put("imgNum1", R.drawable.caono0);
            }else if (i==2&&mCurrentStageIndex2>=20){
                listItem.put("imgNum1", R.drawable.zhuanno4);
            }else if (i==2&&mCurrentStageIndex2<20){
                listItem.put("imgNum1", R.drawable.unzhuanno4);
            }else if (i==3&&mCurrentStageIndex3>=20){
                listItem.put("imgNum1", R.drawable.jiano4);
            }else if (i==3&&mCurrentStageIndex3<20){
                listItem.put("imgNum1", R.drawable.unjiano4);
            }



            // Second badge: 140 for row 0 and 40 for the other rows.
            if (i==0&&mCurrentStageIndex4>=140){
                listItem.put("imgNum2", R.drawable.num3);
            }else if (i==0&&mCurrentStageIndex4<140){
                listItem.put("imgNum2", R.drawable.unnum3);
            }else if (i==1&&mCurrentStageIndex>=40){
                listItem.put("imgNum2", R.drawable.caono3);
            }else if (i==1&&mCurrentStageIndex<40){
                listItem.put("imgNum2", R.drawable.caono0);
            }else if (i==2&&mCurrentStageIndex2>=40){
                listItem.put("imgNum2", R.drawable.zhuanno3);
            }else if (i==2&&mCurrentStageIndex2<40){
                listItem.put("imgNum2", R.drawable.unzhuanno3);
            }else if (i==3&&mCurrentStageIndex3>=40){
                listItem.put("imgNum2", R.drawable.jiano3);
            }else if (i==3&&mCurrentStageIndex3<40){
                listItem.put("imgNum2", R.drawable.unjiano3);
            }



            // Third badge: 200 for row 0 and 60 for the other rows.
            if (i==0&&mCurrentStageIndex4>=200){
                listItem.put("imgNum3", R.drawable.num2);
            }else if (i==0&&mCurrentStageIndex4<200){
                listItem.put("imgNum3", R.drawable.unnum2);
            }else if (i==1&&mCurrentStageIndex>=60){
                listItem.put("imgNum3", R.drawable.caono2);
            }else if (i==1&&mCurrentStageIndex<60){
                listItem.put("imgNum3", R.drawable.caono0);
            }else if (i==2&&mCurrentStageIndex2>=60){
                listItem.put("imgNum3", R.drawable.zhuanno2);
            }else if (i==2&&mCurrentStageIndex2<60){
                listItem.put("imgNum3", R.drawable.unzhuanno2);
            }else if (i==3&&mCurrentStageIndex3>=60){
                listItem.put("imgNum3", R.drawable.jiano2);
            }else if (i==3&&mCurrentStageIndex3<60){
                listItem.put("imgNum3", R.drawable.unjiano2);
            }



            // Fourth badge: 275 for row 0 and 85 for the other rows. For example,
            // mCurrentStageIndex=45 gives row 1 caono4 and caono3, and caono0 for the third and
            // fourth badges.
            if (i==0&&mCurrentStageIndex4>=275){
                listItem.put("imgNum4", R.drawable.num1);
            }else if (i==0&&mCurrentStageIndex4<275){
                listItem.put("imgNum4", R.drawable.unnum1);
            }else if (i==1&&mCurrentStageIndex>=85){
                listItem.put("imgNum4", R.drawable.caono1);
            }else if (i==1&&mCurrentStageIndex<85){
                listItem.put("imgNum4", R.drawable.caono0);
            }else if (i==2&&mCurrentStageIndex2>=85){
                listItem.put("imgNum4", R.drawable.zhuanno1);
            }else if (i==2&&mCurrentStageIndex2<85){
                listItem.put("imgNum4", R.drawable.unzhuanno1);
            }else if (i==3&&mCurrentStageIndex3>=85){
                listItem.put("imgNum4", R.drawable.jiano1);
            }else if (i==3&&mCurrentStageIndex3<85){
                listItem.put("imgNum4", R.drawable.unjiano1);
            }

            // The finished maps are handed to SimpleAdapter, which pairs each "from" key with the
            // view id at the same position in the "to" array.
            listItems.add(listItem);
        }

        //生成adapter对象，与listItems联系起来
        SimpleAdapter adapter = new SimpleAdapter(this, listItems,
                R.layout.item,	//使用为列表项布局制作的布局文件
                new String[] {"imgMoshi", "imgStar", "txtNum","imgNum1" ,"imgNum2","imgNum3","imgNum4"},
                new int[] {R.id.imgMoshi, R.id.imgStar, R.id.txtNum,R.id.imgNum1,R.id.imgNum2,R.id.imgNum3,R.id.imgNum4});



        //通过SimpleAdapter将数据添加到ListView中
        lv.setAdapter(adapter);

        // The activity itself handles row taps through onItemClick.
        lv.setOnItemClickListener(this);
    }




    /**
     * position equals the row's array index, so the order of these checks must match names and
     * imagesIds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The first three thresholds in this text are 50, 140 and 200, as in the chains above. The
        // last badge is granted in code at index 275.
        if(position==0) {
            Toast.makeText(this, "字谜模式\n" +
                            "字谜模式通过50关可获得字谜爱好者徽章\n" +
                            "字谜模式通过140关可获得字谜精英徽章\n" +
                            "字谜模式通过200关可获得字谜高手徽章\n" +
                            "字谜模式通关可获得字谜大师徽章"
                    , Toast.LENGTH_LONG).show();
        }
        // Rows 1 to 3 share the thresholds 20, 40 and 60. Their final badge is granted in code at
        // index 85.
        if(position==1){
            Toast.makeText(this, "草书模式\n" +
                            "草书模式通过20关可获得草书爱好者徽章\n" +
                            "草书模式通过40关可获得草书精英徽章\n" +
                            "草书模式通过60关可获得草书高手徽章\n" +
                            "草书模式通关可获得草书大师徽章"
                    , Toast.LENGTH_LONG).show();
        }
        if(position==2){
            Toast.makeText(this, "篆书模式\n" +
                            "篆书模式通过20关可获得篆书爱好者徽章\n" +
                            "篆书模式通过40关可获得篆书精英徽章\n" +
                            "篆书模式通过60关可获得篆书高手徽章\n" +
                            "篆书模式通关可获得篆书大师徽章"
                    , Toast.LENGTH_LONG).show();
        }
        if(position==3) {
            Toast.makeText(this, "甲骨文模式\n" +
                            "甲骨文模式通过20关可获得甲骨文爱好者徽章\n" +
                            "甲骨文模式通过40关可获得甲骨文精英徽章\n" +
                            "甲骨文模式通过60关可获得甲骨文高手徽章\n" +
                            "甲骨文模式通关可获得甲骨文大师徽章"
                    , Toast.LENGTH_LONG).show();
        }



    }
}
