/*
 * TextOutput that forwards grouped cues to DownloadHelper.a, and passes plain cue lists together
 * with itself to SubtitleUtil.emitCues.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class CueOutputListener implements TextOutput {
   public final void onCues(CueGroup group){
      DownloadHelper.a(group);
   }

   public final void onCues(List cues){
      SubtitleUtil.emitCues(this, cues);
   }
}
