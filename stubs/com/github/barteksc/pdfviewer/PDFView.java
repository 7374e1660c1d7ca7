// Stand-in for the PDF viewer library's PDFView: it counts the document's pages with PDFBox and
// reports page changes, but draws no page, so enableSwipe and spacing do nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.InputStream;

public class PDFView extends View {
    int pageCount;
    int currentPage = -1;
    OnPageChangeListener listener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public void jumpTo(int page, boolean withAnimation) {
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (pageCount > 0 && page != currentPage) {
            currentPage = page;
            listener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        final String assetName;
        int defaultPage;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener pageChangeListener) {
            listener = pageChangeListener;
            return this;
        }

        public Configurator enableSwipe(boolean option) {
            return this;
        }

        public Configurator spacing(int option) {
            return this;
        }

        /**
         * Counts pages right away with PDFBox and only logs a failed load, whereas the library
         * decodes in the background and reports failures through its error listener.
         */
        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = PDDocument.load(in)) {
                pageCount = document.getNumberOfPages();
            } catch (Exception e) {
                Log.e("PDFView", "cannot load " + assetName, e);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    jumpTo(defaultPage, false);
                }
            });
        }
    }
}
