/*
 * Holds one int slot per VastEvent ordinal: START, FIRST_QUARTILE, MID_POINT and THIRD_QUARTILE
 * get 1 to 4 in that order, and every other event keeps the array default 0.
 */
package video.vast;

import com.naver.gfpsdk.video.internal.vast.model.VastEvent;

// Maps VastEvent constants to the case indices of switch statements over them.
public final class VastEventSwitchMap {

  /**
   * The array is sized from VastEvent.values() when the class loads, so every constant has a slot.
   */
  public static final int[] $SwitchMap$com$naver$gfpsdk$video$internal$vast$model$VastEvent = new int[VastEvent.values().length];

  static {
    $SwitchMap$com$naver$gfpsdk$video$internal$vast$model$VastEvent[VastEvent.START.ordinal()] = 1;
    $SwitchMap$com$naver$gfpsdk$video$internal$vast$model$VastEvent[VastEvent.FIRST_QUARTILE.ordinal()] = 2;
    $SwitchMap$com$naver$gfpsdk$video$internal$vast$model$VastEvent[VastEvent.MID_POINT.ordinal()] = 3;
    $SwitchMap$com$naver$gfpsdk$video$internal$vast$model$VastEvent[VastEvent.THIRD_QUARTILE.ordinal()] = 4;
  }
}
