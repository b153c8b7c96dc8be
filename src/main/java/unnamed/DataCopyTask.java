/*
 * Copies every file listed under the stickerData assets folder into the directory named by
 * AppSettings.stickerDataPath on a background thread, byte for byte through an 8 KB buffer. The
 * path must be set before the task runs, since the directory is built from it when doInBackground
 * starts.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First-run copy of the bundled sticker data (assets/stickerData) into the folder at
 * AppSettings.stickerDataPath.
 */
public class DataCopyTask extends AsyncTask<Void, Void, Void> {

    static final String ASSET_DIR = "stickerData";
    Context context;

    public DataCopyTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File dir = new File(AppSettings.stickerDataPath);
        dir.mkdirs();
        try {
            for (String name : context.getAssets().list(ASSET_DIR)) {
                InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                // A file of the same name already in the folder is overwritten.
                OutputStream out = new FileOutputStream(new File(dir, name));
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            }
        } catch (IOException e) {
            // One failing file ends the loop, so later assets are not copied.
            e.printStackTrace();
        }
        return null;
    }
}
