// Stand-in for android-pdf-viewer's PDFView (the served fork loads, but renders through pdfium's
// native code, built for Android devices only): a plain view that keeps the PDF file it is given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import java.io.File;

public class PDFView extends RelativeLayout {
    private File file;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file shown (null before one is loaded). */
    public File getFile() {
        return file;
    }

    public class Configurator {
        private final File source;

        private Configurator(File source) {
            this.source = source;
        }

        public void load() {
            file = source;
        }
    }
}
