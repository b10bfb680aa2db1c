/*
 * Applies a chosen grey or sepia colour matrix to the shared photo, stores the filtered copy back
 * in its place, then closes.
 */
package i2tech.independencegreetings;

import android.graphics.*;
import android.os.*;
import android.support.v7.app.*;
import android.widget.*;

import utils.*;

public class FilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listFilters = new ListView(this);
        listFilters.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"Black and white", "Sepia"}));
        listFilters.setOnItemClickListener((parent, view, position, id) -> {
            // Both filters first drop saturation to grey; sepia then scales green by 0.9 and blue
            // by 0.7, so a grey of 200 becomes 200, 180, 140.
            ColorMatrix matrix = new ColorMatrix(), sepia = new ColorMatrix();
            matrix.setSaturation(0);
            sepia.setScale(1, 0.9f, 0.7f, 1);
            if (position == 1)
                matrix.postConcat(sepia);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            Bitmap photo = Constants.bitmapPhoto.copy(Bitmap.Config.ARGB_8888, true);
            // Clearing the copy makes the filtered draw replace its pixels rather than blend over
            // the unfiltered ones where the photo is translucent.
            photo.eraseColor(0);
            new Canvas(photo).drawBitmap(Constants.bitmapPhoto, 0, 0, paint);
            Constants.bitmapPhoto = photo;
            finish();
        });
        setContentView(listFilters);
    }
}
