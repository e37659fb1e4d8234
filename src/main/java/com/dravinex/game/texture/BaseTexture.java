/*
 * Texture backed by a Bitmap decoded from an app asset at the path joined directly to the file
 * name. If decoding runs out of memory, the error is caught and the bitmap stays unset, and width
 * and height then read 0. The stream is closed in every case. release recycles a live bitmap and
 * clears the reference whether or not that succeeds.
 */
package com.dravinex.game.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BaseTexture implements Texture {
	protected Bitmap bitmap;
	
	@Override
	public Texture load(Context context,String path,String fileName) throws IOException {
		InputStream inputStream = context.getResources().getAssets().open(path+fileName);
		try {
			this.bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}finally{
			inputStream.close();
		}
		return this;
	}

	@Override
	public int getWidth() {
		return this.bitmap == null ? 0 : this.bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return this.bitmap == null ? 0 : this.bitmap.getHeight();
	}
	
	@Override
	public Bitmap getBitmap(){
		return this.bitmap;
	}

	@Override
	public void release() {
		try{
			if(this.bitmap != null && !this.bitmap.isRecycled())
				this.bitmap.recycle();
		}catch (Exception e) {
			System.out.println("Canvas: trying to use a recycled bitmap");
		}finally{
			this.bitmap = null;
		}
	}
}
