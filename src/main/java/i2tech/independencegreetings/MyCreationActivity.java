package i2tech.independencegreetings;

import Adapter.StickerAdapter;

import android.os.*;
import android.support.v7.app.*;
import android.widget.*;

import java.io.*;
import java.util.*;

import utils.*;

public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridCreations = new GridView(this);
        gridCreations.setNumColumns(2);
        setContentView(gridCreations);
        File folder = Utility.getCreationsFolder(this);
        String[] names = folder.list();
        if (names != null) {
            Arrays.sort(names, Collections.reverseOrder());
            gridCreations.setAdapter(new StickerAdapter(this, Arrays.asList(names), folder.getPath()));
        }
    }
}
