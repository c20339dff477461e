/*
 * Stand-in for the image cropper library, which no reachable registry serves: only the guideline
 * setting that the app passes.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        /**
         * Only ON here; the library also has OFF and ON_TOUCH.
         */
        ON
    }
}
