/*
 * Passes the image through Dilater's transform, then passes that result through Eroder's
 * transform.
 */
package com.quararia.jipt.processing;

import java.awt.Image;

public class Closer extends ImageOperator {

	@Override
	public Image transform(Image image) {
		Dilater dilater = new Dilater();
		image = dilater.transform(image);
		Eroder eroder = new Eroder();
		image = eroder.transform(image);
		return image;
	}

}
