/*
 * Static helpers that size decoded images and turn a content uri into a file path; they share no
 * state.
 */
package com.bralato.perfect.me.body.shape.editor.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils
{


    /**
     * Scales the longer side to maxSize and the other side by the same factor, rounding to the
     * nearest pixel. For example, 4000 x 3000 with a max of 1000 gives a factor of 0.25 and a size
     * of 1000 x 750. A square image uses its width. Only outWidth and outHeight are set on the
     * options.
     */
    public static BitmapFactory.Options createScaledOptions(int origWidth, int origHeight, int maxSize)
    {
        int newWidth;
        int newHeight;
        float scaleFactor;
        if (origWidth > origHeight)
        {
            scaleFactor = maxSize / (float)origWidth;
        }
        else if (origHeight > origWidth)
        {
            scaleFactor = maxSize / (float)origHeight;
        }
        else
        {
            scaleFactor = maxSize / (float)origWidth;
        }

        newWidth = (int)( origWidth * scaleFactor + 0.5f);
        newHeight = (int)(origHeight * scaleFactor + 0.5f);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.outWidth = newWidth;
        options.outHeight = newHeight;
        return options;
    }




    /**
     * Returns the largest whole n for which n times maxSize does not exceed the bigger side, with
     * a minimum of 1. For 3000 and 1024, n = 3 gives 3072, which is above 3000, so the result is
     * 2. Any bigger side smaller than maxSize gives 1.
     */
    public static int computeSampleSize(int originalWidth, int originalHeight, int maxSize )
    {

        int biggerSide;
        int scalingFactor = Integer.MAX_VALUE;

        biggerSide = Math.max(originalWidth, originalHeight);

        for (int i = 1; i < Integer.MAX_VALUE ; i++)
        {
            if (i * maxSize > biggerSide)
            {
                scalingFactor = i - 1;
                break;
            }
        }
        if (scalingFactor > 0)
        {
            return scalingFactor;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Reads the MediaStore DATA column for the uri. A null cursor falls back to the uri's path.
     * Any exception during the query or read closes the cursor and falls back to the whole uri
     * string.
     */
    public static String resolveUriToPath( Uri imageUri, Context context )
    {

        Cursor cursor = null;
        try
        {

            cursor = context.getContentResolver().query(imageUri, null, null, null, null);

            if (cursor == null)
            {
                return imageUri.getPath();
            }

            cursor.moveToFirst();

            // A missing column gives an index of -1, and an empty cursor has no row. In either
            // case getString throws, and the catch returns the uri string.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            String path = cursor.getString(idx);

            cursor.close();

            return path;

        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }


            e.printStackTrace();

            return imageUri.toString();

        }

    }



}
