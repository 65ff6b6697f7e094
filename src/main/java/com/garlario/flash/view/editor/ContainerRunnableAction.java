/*
 * An RxJava Action whose run calls handleComplete on the owner selected by type: 0 for
 * EditorContainer$4$1, any other value for EditorContainer$4$2, with callback cast to that class.
 */
package com.garlario.flash.view.editor;

import io.reactivex.rxjava3.functions.Action;

import retrofit2.Callback;

public final class ContainerRunnableAction implements Action {
    public final int type;
    public final Callback callback;

    public ContainerRunnableAction(Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EditorContainer$4$1.handleComplete((EditorContainer$4$1) this.callback);
                return;
            default:
                EditorContainer$4$2.handleComplete((EditorContainer$4$2) this.callback);
                return;
        }
    }
}
