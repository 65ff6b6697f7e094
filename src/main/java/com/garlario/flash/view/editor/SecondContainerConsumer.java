/*
 * An RxJava Consumer bound to one EditorContainer$4$2 owner. Type 0 treats the accepted value as a
 * String and passes it to handleContent, and any other type treats it as a Throwable for
 * handleError.
 */
package com.garlario.flash.view.editor;

import io.reactivex.rxjava3.functions.Consumer;

public final class SecondContainerConsumer implements Consumer {
    public final int type;
    public final EditorContainer$4$2 owner;

    public SecondContainerConsumer(EditorContainer$4$2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                EditorContainer$4$2.handleContent(this.owner, (String) obj);
                return;
            default:
                EditorContainer$4$2.handleError(this.owner, (Throwable) obj);
                return;
        }
    }
}
