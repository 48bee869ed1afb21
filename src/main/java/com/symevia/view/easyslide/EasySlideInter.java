/*
 * Contract for content that slides by an offset and resets.
 */
package com.symevia.view.easyslide;

public interface EasySlideInter {

    public void contentSlide(int dx);

    public void resetContent();

}
