/*
 * Adds vertical space between the rows of a vertical RecyclerView, on top of the standard divider
 * offset.
 */
package com.brilezo.app.activity.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceDividerItemDecoration extends DividerItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceDividerItemDecoration(Context context, int verticalSpaceHeight) {
        super(context, LinearLayoutManager.VERTICAL);
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last position gets only the split space and no divider offset. A space of 17 gives 8
        // above and 8 below, because the integer halves drop the remainder.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, verticalSpaceHeight / 2, 0, verticalSpaceHeight / 2);
        } else {
            // super writes the divider height into outRect.bottom, which is read before set
            // replaces every side.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, verticalSpaceHeight / 2, 0,  verticalSpaceHeight / 2 + outRect.bottom);
        }
    }
}
