/*
 * Wraps a Drawable, records its intrinsic size at construction, and draws it at that size with its
 * top-left corner at the given point.
 */
package bat.PoliceLightPro;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Image {
	Drawable image;
	int width,height;
	
	
	
	public int getH() {
		return height;
	}



	public int getW() {
		return width;
	}



	public Image(Drawable img) {
		image=img;
		width=image.getIntrinsicWidth();
		height=image.getIntrinsicHeight();
	}
	
	public void onDraw(Canvas canvas,int x,int y){
		image.setBounds(x,y,x+width,y+height);
		image.draw(canvas);
	}

}
