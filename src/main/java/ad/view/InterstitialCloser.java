/*
 * Runnable that closes the current interstitial after the controller reloads. If the current
 * context is an interstitial activity, the close message goes to a static method of d_2. Otherwise
 * the ad's listener gets onClosed and is cleared, and the ad is removed from the ad manager's
 * interstitials and the active-ad flag is cleared. In both cases a non-null c is passed to the
 * controller and then nulled.
 */
package ad.view;

import com.adcolony.sdk.AdColonyInterstitial;

public final class InterstitialCloser implements Runnable {
   public final AdColonyInterstitial interstitial;
   public final com.adcolony.sdk.d_2 controller;
   public final String message;

   public InterstitialCloser(AdColonyInterstitial interstitial, com.adcolony.sdk.d_2 controller) {
      this.interstitial = interstitial;
      this.controller = controller;
      this.message = "Controller was reloaded and current ad was closed";
   }

   @Override
   public final void run() {
      if (AdColonyController.context instanceof AdColonyInterstitialActivity) {
         com.adcolony.sdk.d_2.a(AdColonyController.context, new JsonMessage(), this.message);
      } else {
         if (this.interstitial.a != null) {
            this.interstitial.a.onClosed(this.interstitial);
            // Cleared right after the callback, so a later run of this closer cannot report the
            // same close a second time.
            this.interstitial.a = null;
         }

         this.interstitial.b();
         AdColonyController.getAdColony().getAdManager().interstitials.remove(this.interstitial.g);
         AdColonyController.getAdColony().adActive = false;
      }

      if (this.interstitial.c != null) {
         this.controller.d(this.interstitial.c);
         this.interstitial.c = null;
      }

   }
}
