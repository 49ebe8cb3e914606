package bat.PoliceLightPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoliceLightProTest {

	private static int drawCenter(MyView view)
	{
		Bitmap bitmap = Bitmap.createBitmap(view.getmScreenW(), view.getmScreenH(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getmScreenW() / 2, view.getmScreenH() / 2);
	}

	@Test
	public void startShowsSplashAtFullBrightnessWithFlashingCars()
	{
		PoliceLightPro activity = Robolectric.buildActivity(PoliceLightPro.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mView, content.getChildAt(0));
		assertTrue(activity.mView.ismSpalshScreen());
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		int first = drawCenter(activity.mView);
		int second = drawCenter(activity.mView);
		assertNotEquals(first, second);
	}
}
