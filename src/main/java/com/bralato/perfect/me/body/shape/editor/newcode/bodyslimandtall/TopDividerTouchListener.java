/*
 * Drags the upper divider thumb the same way as the bottom one. ACTION_DOWN saves the finger's
 * offset from the thumb's top margin in touchOffsetY, and ACTION_MOVE applies rawY minus that
 * offset. A move is kept only when the margin is above 0 and below bottomDividerY minus
 * dividerGap. Each accepted move stores the margin as topDividerY, the top split row. It also sets
 * bottomDividerMinY 20 px above it, which limits the bottom thumb.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bralato.perfect.me.body.shape.editor.R;

class TopDividerTouchListener implements View.OnTouchListener {
        final BodyMakeTallActivity activity;

TopDividerTouchListener(BodyMakeTallActivity parent) {
        activity = parent;

        }

@Override
public boolean onTouch(View view, MotionEvent event) {

        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
        view.setBackgroundResource(R.drawable.divider1);
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) view
                .getLayoutParams();

        activity.touchOffsetY = rawY - layoutparams.topMargin;
        break;
        case MotionEvent.ACTION_UP:
        view.setBackgroundResource(R.drawable.divider1);
        break;
        case MotionEvent.ACTION_MOVE:
                int margin = rawY - activity.touchOffsetY;
        // Keep the top divider above the bottom one
        if (margin < (BodyMakeTallActivity.bottomDividerY-activity.dividerGap)
        && margin > 0) {
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
        .getLayoutParams();

        BodyMakeTallActivity.topDividerY = margin;
        lParams.topMargin = margin;
        // With bottomDividerY at 670 and a gap of 0, margins 1 to 669 pass. A margin of 500 sets
        // the bottom limit to 480.
        BodyMakeTallActivity.bottomDividerMinY = BodyMakeTallActivity.topDividerY-20;
        view.setLayoutParams(lParams);
        }
        break;
default:
        break;

        }

        return true;
        }


        }
