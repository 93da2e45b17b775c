/*
 * Drags the lower divider thumb vertically and records its split row in BodyMakeTallActivity's
 * statics. ACTION_DOWN stores the finger's offset from the thumb's top margin in touchOffsetY.
 * Each ACTION_MOVE turns the raw Y back into a margin with that offset, so the thumb does not
 * jump. A move is applied only when the margin lies strictly between bottomDividerMinY and the
 * shared bitmap's height.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bralato.perfect.me.body.shape.editor.R;

class BottomDividerTouchListener implements View.OnTouchListener {
        final BodyMakeTallActivity activity;

BottomDividerTouchListener(BodyMakeTallActivity parent) {
        activity = parent;
        }

@Override
public boolean onTouch(View view, MotionEvent event) {
        FrameLayout.LayoutParams layoutParams;
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
        view.setBackgroundResource(R.drawable.divider1);
        layoutParams = (FrameLayout.LayoutParams) view
                .getLayoutParams();

        activity.touchOffsetY = rawY - layoutParams.topMargin;
        break;
        case MotionEvent.ACTION_UP:
        view.setBackgroundResource(R.drawable.divider1);
        break;
        case MotionEvent.ACTION_MOVE:
                int margin = rawY - activity.touchOffsetY;

        // Keep the bottom divider below the top one and inside the picture
        if (margin > BodyMakeTallActivity.bottomDividerMinY && margin < TempImageHolder.sharedBitmap.getHeight()) {
        layoutParams = (FrameLayout.LayoutParams) view
        .getLayoutParams();

        // Example: a touch at raw Y 700 on a thumb at margin 650 gives an offset of 50. Moving to
        // 760 then sets margin 710 and split row 730.
        BodyMakeTallActivity.bottomDividerY = margin;
        layoutParams.topMargin = margin;
        BodyMakeTallActivity.bottomDividerY = BodyMakeTallActivity.bottomDividerY + 20;
        view.setLayoutParams(layoutParams);
        }
        break;
default:
        break;
        }

        return true;
        }
        }
