/*
 * Holds the data for one feed caption row, either title only or title plus a rate text and a
 * colour resource. The static factories set viewType, which FeedCaptionAdapter uses to pick the
 * row layout. The float overload formats a fraction as a percentage string, and the String
 * overload keeps the given text as it is.
 */
package com.tortario.qanda.presenetation.feed;

public class FeedCaption {
        /**
         * Values returned by getViewType and compared by FeedCaptionAdapter in both
         * onCreateViewHolder and onBindViewHolder.
         */
        static final int VIEWTYPE_TEXT_CAPTION = 1;
        static final int VIEWTYPE_RATING_CATION = 2;

        int viewType;
        String title;
        String rate;
        /**
         * Left at 0 for text captions, where it is never read.
         */
        int colorResId;

        public static FeedCaption getTextCatption(String title) {
            FeedCaption caption = new FeedCaption();
            caption.viewType = VIEWTYPE_TEXT_CAPTION;
            caption.title = title;
            return caption;
        }

        public static FeedCaption getRateCatption(String title, float value, int colorResId) {
            FeedCaption caption = new FeedCaption();
            caption.viewType = VIEWTYPE_RATING_CATION;
            caption.title = title;
            // Turns a fraction into a percent. For example, 0.25 gives "25.0%".
            caption.rate = String.valueOf(value*100) + "%";
            caption.colorResId = colorResId;
            return caption;
        }

        /**
         * The rate is stored unchanged, so the caller supplies any "%" or other formatting.
         */
        public static FeedCaption getRateCatption(String title, String rate, int colorResId) {
            FeedCaption caption = new FeedCaption();
            caption.viewType = VIEWTYPE_RATING_CATION;
            caption.title = title;
            caption.rate = rate;
            caption.colorResId = colorResId;
            return caption;
        }

        public int getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public int getColorResId() {
            return colorResId;
        }
    }
