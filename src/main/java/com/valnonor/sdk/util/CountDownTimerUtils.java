/*
 * A countdown timer that drives a Button. On each tick it disables the button and shows the
 * remaining whole seconds with a red label. When the countdown ends it re-enables the button with
 * a retry caption. Colors are looked up by resource name through MResource.getIdByName.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class CountDownTimerUtils extends CountDownTimer {
    /**
     * The button is updated in place on every tick and on finish, so it must outlive the timer or
     * the timer must be cancelled first.
     */
    private Button mbtn;
    private Context ctx;

    /**
     * @param millisInFuture 总时长 毫秒
     * @param countDownInterval 间隔时长 毫秒
     */
    public CountDownTimerUtils(Context ctx,Button mbtn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ctx = ctx;
        this.mbtn = mbtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mbtn.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59 and 999 ms left shows 0.
        mbtn.setText("剩余" + millisUntilFinished/1000 + "秒");
        mbtn.setBackgroundResource(MResource.getIdByName(ctx,"color","btn_identifycode_gray"));
        // The text is read back from the button so the span is laid over exactly the string just
        // set.
        SpannableString spannableString = new SpannableString(mbtn.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ctx.getResources().getColor(MResource.getIdByName(ctx,"color","red")));
        // Characters 0 to 2 are the two-character label in front of the number, so only that label
        // turns red while the digits keep the button's own text color.
        spannableString.setSpan(foregroundColorSpan,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mbtn.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // Clicking is restored here so the user can request again, with a different background
        // color than during the countdown.
        mbtn.setText("重新获取");
        mbtn.setClickable(true);
        mbtn.setBackgroundResource(MResource.getIdByName(ctx,"color","gray4"));
    }
}
