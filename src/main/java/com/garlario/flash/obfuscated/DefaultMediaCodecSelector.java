/*
 * Selects decoders by asking MediaCodecUtil directly for those matching a MIME type and the secure
 * and tunneling flags, with no filtering or reordering of its own.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DefaultMediaCodecSelector implements MediaCodecSelector {
   @Override
   public final List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
      return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
   }
}
