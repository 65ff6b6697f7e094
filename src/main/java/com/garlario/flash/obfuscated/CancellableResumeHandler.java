/*
 * On cancellation, walks forward from the stored node through the queue's siblings. At each node
 * it attaches a new handler with the same segment and value to that node's job. The first attach
 * that returns something other than NonDisposableHandle.INSTANCE ends the walk, and that handler
 * carries on later. If no sibling accepts, the queue resumes with the result computed from the
 * segment and value.
 */
package com.garlario.flash.obfuscated;

public final class CancellableResumeHandler extends AbstractBase {
    public final ContinuationQueue parentNode;
    public final SegmentRef segment;
    public final ChildJobHandler node;
    public final Object value;

    public CancellableResumeHandler(final ContinuationQueue cancelresumehandler, final SegmentRef segmentref, final ChildJobHandler asyncnode, final Object object) {
        this.parentNode = cancelresumehandler;
        this.segment = segmentref;
        this.node = asyncnode;
        this.value = object;
    }

    @Override
    public final void onCancellation(final Throwable cause) {
        ContinuationQueue cancelresumehandler = this.parentNode;
        var node = cancelresumehandler.nextSibling(this.node);
        SegmentRef segmentref = this.segment;
        Object object = this.value;
        if (node != null) {
            do {
                // Each attempt builds a fresh handler bound to the current node, so a later
                // cancellation continues from that point.
                if (DeviceIdHolder.attach(node.job, new CancellableResumeHandler(cancelresumehandler, segmentref, node, object), 1) != NonDisposableHandle.INSTANCE) {
                    return;
                }
                node = cancelresumehandler.nextSibling(node);
            } while (node != null);
        }

        cancelresumehandler.resumeWith(cancelresumehandler.computeResult(segmentref, object));
    }

    @Override
    public final Object invoke(final Object input) {
        // The argument is cast to Throwable, so it must be one or null. The return value is always
        // Unit.INSTANCE.
        onCancellation((Throwable) input);
        return Unit.INSTANCE;
    }
}
