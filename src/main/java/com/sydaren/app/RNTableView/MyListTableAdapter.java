/*
 * Builds and binds the views of a product table for the TableView library: a corner, column
 * headers, product row headers and the grid cells. Column 0 is a plain name column, column 1 is a
 * wider in-store column with up to four logos, and each later column has a logo header and text
 * cells with an optional location. Per-column colours come from colorSchemes, indexed by column
 * minus one, so setColorSchemes must be called before the first header or cell is bound. Every
 * image goes through ImageLoadTask, which runs on a shared thread pool, caches decoded bitmaps in
 * the app cache directory and sets them on the target view on the UI thread.
 */
package com.sydaren.app.RNTableView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.sydaren.app.R;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The type arguments name the header and cell models, but the bind methods receive them as Object
 * and cast them back.
 */
public class MyListTableAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, CellData> {

  /**
   * Holds one scheme per column from column 1 on; column 0 and any column past the end of the list
   * fall back to a white background.
   */
  private List<ColorScheme> colorSchemes;
  /**
   * Counts the leading rows that get the alert overlay; 0 means no row gets it.
   */
  private int alertRowCount;
  /**
   * Static, so all adapters share one pool of 50 threads; running tasks with executeOnExecutor on
   * it lets image loads run in parallel instead of on AsyncTask's default serial queue.
   */
  private static Executor executor = Executors.newFixedThreadPool(50);
  private final String logTag = MyListTableAdapter.class.getSimpleName();
  /**
   * Widths are computed once per adapter from dp; at density 2.0, column 1 gets 260 px (130 dp)
   * and the other columns get 200 px (100 dp).
   */
  private final int firstColumnWidth = toPixels(130);
  private final int columnWidth = toPixels(100);
  /**
   * Must be set before the next row header bind to dim product images and show delete overlays;
   * rows that are already bound change only when they are rebound.
   */
  private boolean editMode;

  private Context context;
  /**
   * Supplies the in-store subtitle shown under column 1's header.
   */
  private ProductTableView tableView;

  private final LayoutInflater inflater;

  public MyListTableAdapter(ProductTableView tv) {
    super(tv.getContext());

    context = tv.getContext();
    tableView = tv;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Uses the system display density rather than the context's, and truncates toward zero, so 101
   * dp at density 1.5 gives 151 px.
   */
  public static int toPixels(int dp) {
    return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public void setColorSchemes(List<ColorScheme> colorSchemes) {
    this.colorSchemes = colorSchemes;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public void setAlertRowCount(int n) {
    this.alertRowCount = n;
  }


  /**
   * The corner view is inflated without a parent, so its layout params come from the container the
   * library adds it to.
   */
  @Override
  public View onCreateCornerView(ViewGroup parent) {
    View layout = inflater.inflate(R.layout.my_list_corner, null);
    layout.setOnClickListener(v -> {
      System.out.println("Clicked");
    });
    return layout;
  }

  /**
   * All three view-type methods return 0, so one holder layout serves every position of its kind.
   */
  @Override
  public int getColumnHeaderItemViewType(int column) {
    return 0;
  }

  @Override
  public int getRowHeaderItemViewType(int row) {
    return 0;
  }

  @Override
  public int getCellItemViewType(int column) {
    return 0;
  }

  @Override
  public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
    View layout = inflater.inflate(R.layout.my_list_column, parent, false);
    return new ColumnHeaderViewHolder(layout);
  }

  /**
   * Styles each header in one of three branches by position; each fixed width is written into the
   * existing layout params, so requestLayout is needed for it to apply.
   */
  @Override
  public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeader,
      int columnPos) {
    ColumnHeader header = (ColumnHeader) columnHeader;
    ColumnHeaderViewHolder colHeader = (ColumnHeaderViewHolder) holder;
    // Same reason as for row holders: a pending logo load must not reach a header reused elsewhere.
    colHeader.setIsRecyclable(false);

    int index = columnPos - 1;
    // Column 0 has index -1 and is excluded by the second test; with three schemes, columns 1 to 3
    // use schemes 0 to 2 and column 4 turns white.
    if (index < this.colorSchemes.size() && columnPos > 0) {
      colHeader.headerContainer.setBackgroundColor(Color.parseColor(this.colorSchemes.get(index).getHeaderColor()));
      // A non-white header colour is also stored as the root's tag, while a white one leaves any
      // earlier tag in place.
      if (!"#ffffff".equals(this.colorSchemes.get(index).getHeaderColor())) colHeader.columnRoot.setTag(this.colorSchemes.get(index).getHeaderColor());
    } else {
      colHeader.headerContainer.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    // Only column 1 makes columnData bold, column 0 sets black text, and later columns hide the
    // text and show the logo instead.
    if (columnPos == 1) {
      // Wide column with the in-store text underneath the name
      colHeader.columnRoot.getLayoutParams().width = firstColumnWidth;
      colHeader.columnRoot.requestLayout();
      colHeader.columnData.setText(header.getName());
      colHeader.columnDataSmall.setText(tableView.getInStoreText());
      colHeader.columnData.setTypeface(null, Typeface.BOLD);
      colHeader.headerLogo.setVisibility(View.GONE);
      colHeader.columnData.setVisibility(View.VISIBLE);
      colHeader.columnDataSmall.setVisibility(View.VISIBLE);
    } else if (columnPos == 0) {
      // Plain text column
      colHeader.columnRoot.getLayoutParams().width = columnWidth;
      colHeader.columnRoot.requestLayout();
      colHeader.columnData.setText(header.getName());
      colHeader.columnData.setTextColor(Color.BLACK);
      colHeader.headerLogo.setVisibility(View.GONE);
      colHeader.columnData.setVisibility(View.VISIBLE);
    } else {
      // Column showing a logo loaded from the header's name
      colHeader.columnRoot.getLayoutParams().width = columnWidth;
      colHeader.columnRoot.requestLayout();
      // Uses the header name as the image URL; the logo keeps its previous image until the task
      // finishes, and gets a null bitmap if the load fails.
      ImageLoadTask task = new ImageLoadTask(header.getName(), colHeader.headerLogo);
      task.executeOnExecutor(executor);
      colHeader.columnData.setVisibility(View.GONE);
      colHeader.headerLogo.setVisibility(View.VISIBLE);
    }

    colHeader.columnData.requestLayout();
  }

  @Override
  public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
    View layout = inflater.inflate(R.layout.my_list_row, parent, false);
    return new RowViewHolder(layout);
  }

  /**
   * Each row shows a product image loaded from the header name, with overlays for price alerts and
   * edit mode.
   */
  @Override
  public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeader, int rowPos) {
    RowHeader header = (RowHeader) rowHeader;
    RowViewHolder rowHolder = (RowViewHolder) holder;

    rowHolder.setIsRecyclable(false);
    // With alertRowCount 2, rows 0 and 1 show the alert overlay and every later row hides it.
    if (rowPos < alertRowCount) {
      rowHolder.alertOverlay.setVisibility(View.VISIBLE);
    } else {
      rowHolder.alertOverlay.setVisibility(View.GONE);
    }

    // Edit mode dims the product image and alert overlay to 35% and shows the delete overlay;
    // outside edit mode both return to full opacity, so leaving edit mode undoes the dimming on
    // rebind.
    float alpha = 1.0f;
    if (editMode) {
      alpha = 0.35f;
      rowHolder.alertOverlay.setAlpha(alpha);
      rowHolder.deleteOverlay.setVisibility(View.VISIBLE);
    } else {
      rowHolder.alertOverlay.setAlpha(alpha);
      rowHolder.deleteOverlay.setVisibility(View.GONE);
    }
    rowHolder.productImage.setAlpha(alpha);
    // Uses the header name as the image URL, fetched or read from cache on the shared pool.
    ImageLoadTask task = new ImageLoadTask(header.getName(), rowHolder.productImage);
    task.executeOnExecutor(executor);
  }

  /**
   * Holds the views of one row header, looked up once by id so that binds avoid findViewById.
   */
  class RowViewHolder extends AbstractViewHolder {
    final ImageView productImage;
    final FrameLayout deleteOverlay;
    final FrameLayout alertOverlay;
    final RelativeLayout rootLayout;

    RowViewHolder(View itemView) {
      super(itemView);
      productImage = itemView.findViewById(R.id.product_image);
      deleteOverlay = itemView.findViewById(R.id.delete_image);
      alertOverlay = itemView.findViewById(R.id.alert_image);
      rootLayout = itemView.findViewById(R.id.root);
    }
  }


  @Override
  public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
    View layout = LayoutInflater.from(context).inflate(R.layout.my_list_cell, parent, false);
    return new CellViewHolder(layout);
  }

  /**
   * Lays out each cell in one of three branches by column; the text goes into both cellData and
   * productNameText, and the branch decides which of them shows.
   */
  @Override
  public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItem,
      int columnPos, int rowPos) {
    CellData cellData = (CellData) cellItem;
    CellViewHolder cellHolder = (CellViewHolder) holder;

    cellHolder.setIsRecyclable(false);
    cellHolder.cellData.setText(cellData.getText());
    cellHolder.productNameText.setText(cellData.getText());
    // Resolves the condensed font on every bind, through Resources.getFont on API 26 and up and
    // ResourcesCompat below that, because Resources has no getFont before API 26; only column 1
    // applies it.
    Typeface typeface;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Resources res = this.context.getResources();
      typeface = res.getFont(R.font.ttroundscondensed);
    } else {
      typeface = ResourcesCompat.getFont(this.context, R.font.ttroundscondensed);
    }

    // Set colors depending upon which column the cell is in
    int index = columnPos - 1;
    // Sets the text colour only for columns that have a scheme; the other columns keep whatever
    // text colour the layout or an earlier bind left.
    if (index < this.colorSchemes.size() && columnPos > 0) {
      cellHolder.cellContainer.setBackgroundColor(Color.parseColor(this.colorSchemes.get(index).getCellColor()));
      cellHolder.cellData.setTextColor(Color.parseColor(this.colorSchemes.get(index).getTextColor()));
    } else {
      cellHolder.cellContainer.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    // Column 0 shows only the product name at the narrow width, with logos and location hidden.
    if (columnPos == 0) {
      cellHolder.cellRoot.getLayoutParams().width = columnWidth;
      cellHolder.cellRoot.requestLayout();
      cellHolder.cellData.setVisibility(View.GONE);
      cellHolder.productNameText.setVisibility(View.VISIBLE);

      cellHolder.topLogo.setVisibility(View.GONE);
      cellHolder.bottomLogo.setVisibility(View.GONE);
      cellHolder.locationText.setVisibility(View.GONE);
    } else if (columnPos == 1) {
      // Overrides the scheme background set above: green when the cell has text, light grey when
      // the text is null or empty.
      cellHolder.cellRoot.getLayoutParams().width = firstColumnWidth;
      cellHolder.cellRoot.requestLayout();

      cellHolder.cellData.setVisibility(View.VISIBLE);
      cellHolder.cellData.setTypeface(typeface);
      cellHolder.productNameText.setVisibility(View.GONE);

      cellHolder.cellData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
      if (cellData.getText() == null|| cellData.getText().equals("")) {
        cellHolder.cellContainer.setBackgroundColor(Color.parseColor("#ebebeb"));
      } else {
        cellHolder.cellContainer.setBackgroundColor(Color.parseColor("#76ce54"));
      }

      // The logo count picks the layout: 1 or 2 logos fill the top row, and 3 or more also show
      // the bottom row; each URL loads into its own view.
      List<String> imgUrl = cellData.getLogoUrls();
      switch (imgUrl.size()) {
        case 0: {
          cellHolder.topLogo.setVisibility(View.GONE);
          cellHolder.bottomLogo.setVisibility(View.GONE);
          break;
        }
        case 1: {
          cellHolder.logoFrame1.setVisibility(View.VISIBLE);
          cellHolder.logoFrame2.setVisibility(View.GONE);

          ImageLoadTask task0 = new ImageLoadTask(imgUrl.get(0), cellHolder.logoView1);
          task0.executeOnExecutor(executor);

          cellHolder.topLogo.setVisibility(View.VISIBLE);
          cellHolder.bottomLogo.setVisibility(View.GONE);
          break;
        }
        case 2: {
          cellHolder.logoFrame1.setVisibility(View.VISIBLE);
          cellHolder.logoFrame2.setVisibility(View.VISIBLE);

          ImageLoadTask task0 = new ImageLoadTask(imgUrl.get(0), cellHolder.logoView1);
          task0.executeOnExecutor(executor);
          ImageLoadTask task1 = new ImageLoadTask(imgUrl.get(1), cellHolder.logoView2);
          task1.executeOnExecutor(executor);

          cellHolder.topLogo.setVisibility(View.VISIBLE);
          cellHolder.bottomLogo.setVisibility(View.GONE);
          break;
        }
        // With three logos the fourth frame is hidden, so the bottom row shows a single logo.
        case 3: {
          cellHolder.logoFrame1.setVisibility(View.VISIBLE);
          cellHolder.logoFrame2.setVisibility(View.VISIBLE);
          cellHolder.logoFrame3.setVisibility(View.VISIBLE);
          cellHolder.logoFrame4.setVisibility(View.GONE);

          ImageLoadTask task0 = new ImageLoadTask(imgUrl.get(0), cellHolder.logoView1);
          task0.executeOnExecutor(executor);
          ImageLoadTask task1 = new ImageLoadTask(imgUrl.get(1), cellHolder.logoView2);
          task1.executeOnExecutor(executor);
          ImageLoadTask task2 = new ImageLoadTask(imgUrl.get(2), cellHolder.logoView3);
          task2.executeOnExecutor(executor);

          cellHolder.topLogo.setVisibility(View.VISIBLE);
          cellHolder.bottomLogo.setVisibility(View.VISIBLE);
          break;
        }
        // Uses only the first four URLs; a cell with six logos still loads just indices 0 to 3.
        default: {
          // 4 and above should have the same effect
          cellHolder.logoFrame1.setVisibility(View.VISIBLE);
          cellHolder.logoFrame2.setVisibility(View.VISIBLE);
          cellHolder.logoFrame3.setVisibility(View.VISIBLE);
          cellHolder.logoFrame4.setVisibility(View.VISIBLE);

          ImageLoadTask task0 = new ImageLoadTask(imgUrl.get(0), cellHolder.logoView1);
          task0.executeOnExecutor(executor);
          ImageLoadTask task1 = new ImageLoadTask(imgUrl.get(1), cellHolder.logoView2);
          task1.executeOnExecutor(executor);
          ImageLoadTask task2 = new ImageLoadTask(imgUrl.get(2), cellHolder.logoView3);
          task2.executeOnExecutor(executor);
          ImageLoadTask task3 = new ImageLoadTask(imgUrl.get(3), cellHolder.logoView4);
          task3.executeOnExecutor(executor);

          cellHolder.topLogo.setVisibility(View.VISIBLE);
          cellHolder.bottomLogo.setVisibility(View.VISIBLE);
          break;
        }
      }

      cellHolder.cellData.setVisibility(View.VISIBLE);
      cellHolder.locationText.setVisibility(View.GONE);
    } else {
      // Empty or null text turns the cell grey; otherwise the scheme background, or the white
      // fallback, stays.
      if (cellData.getText() == null|| cellData.getText().equals("")) {
        cellHolder.cellContainer.setBackgroundColor(Color.parseColor("#ebebeb"));
      }

      // Shows the location under the value only when it is non-null and non-empty; the else branch
      // still copies it, so text from an earlier bind is replaced.
      if (cellData.getLocation() != null && !cellData.getLocation().equals("")) {
        cellHolder.locationText.setText(cellData.getLocation());
        cellHolder.locationText.setVisibility(View.VISIBLE);
      } else {
        cellHolder.locationText.setText(cellData.getLocation());
        cellHolder.locationText.setVisibility(View.GONE);
      }
      cellHolder.cellRoot.getLayoutParams().width = columnWidth;
      cellHolder.cellRoot.requestLayout();
      cellHolder.productNameText.setVisibility(View.GONE);
      cellHolder.cellData.setVisibility(View.VISIBLE);
      // Later columns use 17 sp, against column 1's 22 sp.
      cellHolder.cellData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
      cellHolder.topLogo.setVisibility(View.GONE);
      cellHolder.bottomLogo.setVisibility(View.GONE);
    }

    cellHolder.cellData.requestLayout();
  }

  /**
   * Holds the views of one grid cell; frame visibility decides how many of the four logo views
   * show, and topLogo and bottomLogo toggle the two logo rows.
   */
  class CellViewHolder extends AbstractViewHolder {

    final RelativeLayout cellRoot;
    final LinearLayout cellContainer;
    final TextView cellData;
    final TextView locationText;
    final TextView productNameText;

    final LinearLayout topLogo;
    final LinearLayout bottomLogo;
    final ImageView logoView1;
    final ImageView logoView2;
    final ImageView logoView3;
    final ImageView logoView4;

    final FrameLayout logoFrame1;
    final FrameLayout logoFrame2;
    final FrameLayout logoFrame3;
    final FrameLayout logoFrame4;

    CellViewHolder(View itemView) {
      super(itemView);

      cellRoot = itemView.findViewById(R.id.cell_root);
      cellContainer = itemView.findViewById(R.id.cell_container);
      cellData = itemView.findViewById(R.id.cell_data);
      locationText = itemView.findViewById(R.id.location);
      productNameText = itemView.findViewById(R.id.product_name);

      topLogo = itemView.findViewById(R.id.top_logo);
      bottomLogo = itemView.findViewById(R.id.bottom_logo);
      logoView1 = itemView.findViewById(R.id.logo1);
      logoView2 = itemView.findViewById(R.id.logo2);
      logoView3 = itemView.findViewById(R.id.logo3);
      logoView4 = itemView.findViewById(R.id.logo4);

      logoFrame1 = itemView.findViewById(R.id.logo1c);
      logoFrame2 = itemView.findViewById(R.id.logo2c);
      logoFrame3 = itemView.findViewById(R.id.logo3c);
      logoFrame4 = itemView.findViewById(R.id.logo4c);
    }
  }

  class ColumnHeaderViewHolder extends AbstractViewHolder {
    final LinearLayout columnRoot;
    final TextView columnData;
    final TextView columnDataSmall;
    final LinearLayout headerContainer;
    final ImageView headerLogo;

    ColumnHeaderViewHolder(View itemView) {
      super(itemView);
      columnRoot = itemView.findViewById(R.id.column_root);
      columnData = itemView.findViewById(R.id.column_data);
      columnDataSmall = itemView.findViewById(R.id.column_data_small);
      headerContainer = itemView.findViewById(R.id.column_header_container);
      headerLogo = itemView.findViewById(R.id.column_header_logo);
    }

  }

  /**
   * Loads one image into one ImageView: doInBackground runs on an executor thread and checks the
   * cache before downloading, then onPostExecute sets the result on the UI thread.
   */
  private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;
    private ImageView imageView;

    ImageLoadTask(String url, ImageView imageView) {
      this.url = url;
      this.imageView = imageView;
    }

    /**
     * A null bitmap from a failed decode is not written, so the next load of that URL downloads
     * again.
     */
    private void saveBitmap(Context context, Bitmap bm, String fileName) throws IOException {
      if (bm != null) {
        File cacheDir = context.getCacheDir();
        File outFile = new File(cacheDir, fileName);
        // Written under a name of this thread's own and then renamed, so a load of the same file on
        // another thread never reads it half written.
        File partFile = new File(cacheDir, fileName + "." + Thread.currentThread().getId());

        try (FileOutputStream out = new FileOutputStream(partFile)) {
          // PNG is lossless, so the quality argument 90 has no effect.
          bm.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        partFile.renameTo(outFile);
      }
    }

    /**
     * Existence is the only test, so any file under that name counts as cached.
     */
    private Boolean isCached(Context context, String fileName) {
      File cacheDir = context.getCacheDir();
      File inFile = new File(cacheDir, fileName);

      return inFile.exists();
    }

    /**
     * The cache key is the URL's last path segment, so two URLs ending in the same segment share
     * one cached file.
     */
    private Bitmap loadBitmap(Context context, String imgUrl) throws IOException {
      // Generate a file name
      String fileName = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
      // For example, img/acme/default.png becomes the file acmedefault.png, while
      // img/acme/logo.png stays logo.png.
      if (fileName.startsWith("default")) {
        // Edge case for the default image of a brand
        // Pull the brand name out of the URL and prepend that
        String brandPath = imgUrl.substring(0, imgUrl.lastIndexOf('/'));
        String brandName = brandPath.substring(brandPath.lastIndexOf('/') + 1);
        fileName = brandName + fileName;
      }
      Log.d(logTag, "Checking if file is cached: " + fileName);

      // Is this file already cached?
      if (!isCached(context, fileName)) {
        // No cache exists
        Log.d(logTag, "No cache exists. Downloading.");

        // An error status makes getInputStream throw IOException, which doInBackground turns into
        // a null bitmap.
        URL url = new URL(imgUrl);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

        Bitmap bmp;
        try (InputStream in = urlConn.getInputStream()) {
          // decodeStream returns null for data that is not an image, and that null is passed on to
          // the view.
          bmp = BitmapFactory.decodeStream(in);
        }

        // Save to disk
        saveBitmap(context, bmp, fileName);

        // Return bitmap
        return bmp;
      } else {
        // Cache exists
        Log.d(logTag, "Found cached file.");
        return loadCachedBitmap(context, fileName);
      }
    }

    private Bitmap loadCachedBitmap(Context context, String fileName) throws IOException {
      File cacheDir = context.getCacheDir();
      File inFile = new File(cacheDir, fileName);

      try (FileInputStream in = new FileInputStream(inFile)) {
        return BitmapFactory.decodeStream(in);
      }
    }

    /**
     * An IOException from the download or from a cache read or write is logged and becomes a null
     * result.
     */
    @Override
    protected Bitmap doInBackground(Void... voids) {
      try {
        return loadBitmap(context, url);
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
    }

    @Override
    protected void onPostExecute(Bitmap result){
      // Runs on the UI thread; a null result clears the bitmap the view showed before.
      imageView.setImageBitmap(result);

      // Finished
      super.onPostExecute(result);
    }
  }
}
