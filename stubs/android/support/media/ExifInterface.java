// Stands in for the support library's android.support.media.ExifInterface, which Picasso 2.71828 was
// built against and which is not served: the androidx class of the same name does the work.
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
