/*
 * Adapts an ultra pull-to-refresh PtrFrameLayout to MVCHelper's IRefreshView. A pull on the frame
 * is forwarded to the helper's refresh listener. The frame's animation starts when the helper
 * refreshes and stops when a refresh's result arrives. The frame's content view is exposed so the
 * helper can attach its adapter and its end-of-list listener.
 */
package com.eldalor.activity.studentsEvaluate.refresh.Helper;

import android.view.View;

import com.eldalor.activity.studentsEvaluate.refresh.mvc.IRefreshView;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * MVCHelper on an ultra-ptr pull-to-refresh frame: pulling the frame down refreshes, and the
 * frame's single child (the list) is the content view.
 */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {

    public MVCUltraHelper(PtrFrameLayout ptrFrameLayout) {
        super(new PtrRefreshView(ptrFrameLayout));
    }

    private static class PtrRefreshView implements IRefreshView {

        private final PtrFrameLayout ptrFrameLayout;

        PtrRefreshView(PtrFrameLayout ptrFrameLayout) {
            this.ptrFrameLayout = ptrFrameLayout;
        }

        @Override
        public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
            ptrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Uses the library's default test: a pull starts only when the content is
                    // scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefreshListener.onRefresh();
                }
            });
        }

        @Override
        public void showRefreshing() {
            // autoRefresh() also triggers onRefreshBegin, so the listener hears this refresh too;
            // MVCHelper's refreshing flag stops it loading twice. After a user pull,
            // onRefreshBegin leads to refresh() and then back here while the frame is already
            // refreshing, so autoRefresh is skipped.
            if (!ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.autoRefresh();
            }
        }

        @Override
        public void showRefreshComplete() {
            // MVCHelper calls this when the latest refresh's result arrives, even when the load
            // failed and carried no data.
            ptrFrameLayout.refreshComplete();
        }

        @Override
        public View getContentView() {
            // The frame's content child is the view MVCHelper checks for AbsListView.
            return ptrFrameLayout.getContentView();
        }

        @Override
        public View getSwitchView() {
            return ptrFrameLayout;
        }
    }
}
