// Stand-in for LargeImageView's factory.FileBitmapDecoderFactory (obfuscated com.shizhefei.view.largeimage.a.b_2),
// not served by any registry: holds the image file that LargeImageView decodes.
package com.shizhefei.view.largeimage.a;

import java.io.File;

public class b_2 {

    private final File file;

    public b_2(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
