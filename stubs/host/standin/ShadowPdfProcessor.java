/*
 * Stand-in for android.graphics.pdf.PdfProcessor, the PDF engine behind PdfRenderer, whose native
 * library Robolectric does not have. It reads the document's pages and their MediaBox sizes from
 * the file and renders each page as a blank white sheet of that size. A file that does not start
 * with "%PDF-" or has no page is refused as PdfRenderer refuses it.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])(.*?)>>", Pattern.DOTALL);
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)");

	/** Width and height in points of each page, in file order. */
	private final List<int[]> pages = new ArrayList<>();

	@Implementation
	protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
		String text;
		try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
			text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		if (!text.startsWith("%PDF-")) {
			throw new IOException("file not in PDF format or corrupted");
		}
		Matcher page = PAGE.matcher(text);
		while (page.find()) {
			Matcher box = MEDIA_BOX.matcher(page.group(1));
			if (!box.find()) {
				// a page without its own MediaBox takes the first one of the document (inherited)
				box = MEDIA_BOX.matcher(text);
				box.find();
			}
			pages.add(new int[] {
					Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
					Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) });
		}
		if (pages.isEmpty()) {
			throw new IOException("no page in the document");
		}
	}

	@Implementation
	protected int getNumPages() {
		return pages.size();
	}

	@Implementation
	protected int getPageWidth(int pageNum) {
		return pages.get(pageNum)[0];
	}

	@Implementation
	protected int getPageHeight(int pageNum) {
		return pages.get(pageNum)[1];
	}

	@Implementation
	protected void renderPage(int pageNum, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params,
			boolean renderFormFields) {
		bitmap.eraseColor(Color.WHITE);
	}

	@Implementation
	protected void retainPage(int pageNum) {
	}

	@Implementation
	protected void releasePage(int pageNum) {
	}

	@Implementation
	protected void ensurePdfDestroyed() {
	}
}
