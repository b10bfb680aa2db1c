/*
 * Home screen with two buttons, Start and then My creations: Start opens the image picker, and a
 * picked image is decoded into the shared photo before the frame grid opens.
 */
package i2tech.independencegreetings;

import android.content.*;
import android.os.*;
import android.support.v7.app.*;
import android.widget.*;

import java.util.*;

import model.*;
import util.*;
import utils.*;

public class MainActivity extends AppCompatActivity implements Picker.PickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        Button btnStart = new Button(this), btnMyCreation = new Button(this);
        btnStart.setText("Start");
        // This activity is the picker's listener, so the result comes back through the two
        // callbacks below.
        btnStart.setOnClickListener(v -> new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                .setPickMode(Picker.PickMode.SINGLE_IMAGE).build().startActivity());
        btnMyCreation.setText("My creations");
        btnMyCreation.setOnClickListener(v -> startActivity(new Intent(this, MyCreationActivity.class)));
        layout.addView(btnStart);
        layout.addView(btnMyCreation);
        setContentView(layout);
    }

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        // The picker calls this only with a non-empty list, so the first entry exists; a file
        // BitmapFactory can't decode leaves the shared photo null.
        Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
        startActivity(new Intent(this, GridNewActivity.class));
    }

    @Override
    public void onCancel() {
    }
}
