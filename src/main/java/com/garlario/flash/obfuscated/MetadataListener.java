/*
 * Receives metadata from an ExoPlayer metadata output and passes it directly to the static
 * DownloadHelper.e helper, keeping no state.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class MetadataListener implements MetadataOutput {
    @Override // com.google.android.exoplayer2.metadata.MetadataOutput
    public final void onMetadata(Metadata metadata) {
        DownloadHelper.e(metadata);
    }
}
