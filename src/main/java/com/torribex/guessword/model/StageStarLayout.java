/*
 * Shows the stars for one stage frame. getStars looks up three star views by id inside the given
 * view and sets the first `stars` of them to the lit drawable.
 */
package com.torribex.guessword.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.itwonder.xuebacz.R;

import java.util.ArrayList;
import java.util.List;

//用于显示关卡界面的底框类
public class StageStarLayout {
    //索引
    public int mIndex;
    //控件对象
    public Button mButtonView;
    public LinearLayout mViewLL;
    //文字内容
    public String mWordString = "";
    //星星个数
    public int mStarNum;

    /**
     * Star view ids in display order. Index j of list holds the view for starArray[j].
     */
    public int starArray[]={R.id.imgstagestar1, R.id.imgstagestar2, R.id.imgstagestar3};
    public List<ImageView> list=new ArrayList<ImageView>();
    public ImageView mImgStageStar1;
    public ImageView mImgStageStar2;
    public ImageView mImgStageStar3;

    /**
     * stars is expected to be 0 to 3. Each call appends three more views to list, while the
     * lighting loop always reads from index 0 upward.
     */
    public void getStars(View view,int stars){

        for(int i=0;i<starArray.length;i++){
            ImageView star = view.findViewById(starArray[i]);
            list.add(star);
        }

        //点亮前stars个星星
        for(int j=0; j<stars; j++) {
            list.get(j).setImageResource(R.drawable.star);
        }
    }

}
