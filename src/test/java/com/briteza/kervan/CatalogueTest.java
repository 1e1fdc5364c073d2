/*
 * Robolectric tests of browsing. They cover the expandable category list and its zooming header
 * image, the paged product grid, the price and pending fields hidden for a second account, search
 * with a further page and an empty result, and the product detail screen with its pinch-zoomable
 * image viewer. The static helpers openDresses, scrollToEnd and actionMenu are also called from
 * AccountTest, so changes to them affect both classes. The tests rely on ShopHost to log in, tap,
 * drag and wait, and on the fixed data the shop serves: three top categories, 14 dresses in pages
 * of 10, and the codes and figures asserted below.
 */
package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.fragment.CategoryFragment;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.fragment.ProductDetailFragment;
import com.briteza.kervan.fragment.ProductFragment;
import com.briteza.kervan.fragment.SearchFragment;
import com.briteza.kervan.fragment.ShowImageFragment;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.model.CategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ShopHost {

    /** The names of the category rows the list holds now. */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header views, because adapter positions count the headers first and a
        // header item is not a CategoryModel.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((CategoryModel) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void categoryTreeOpensClosesAndLeafOpensGrid() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        final ListView list = (ListView) ShopHost.shown(container, CategoryFragment.class).getView().findViewById(R.id.lvCategory);
        // Categories arrive from the shop asynchronously, so the list is polled until the first
        // row exists.
        ShopHost.waitUntil(() -> ShopHost.find(list, "Women") != null);
        assertEquals(Arrays.asList("Women", "Men", "Accessories"), rows(list));

        // Tapping a parent inserts its children directly beneath it; tapping it again removes
        // them.
        ShopHost.tapText(list, "Women");
        assertEquals(Arrays.asList("Women", "Dresses", "Blouses", "Skirts", "Men", "Accessories"), rows(list));
        ShopHost.tapText(list, "Women");
        assertEquals(Arrays.asList("Women", "Men", "Accessories"), rows(list));

        ShopHost.tapText(list, "Men");
        // The test waits for the child row to appear before tapping it.
        ShopHost.waitUntil(() -> ShopHost.find(list, "Shirts") != null);
        ShopHost.tapText(list, "Shirts");
        ProductFragment grid = ShopHost.shown(container, ProductFragment.class);
        // Opening a leaf records its id in the static MyConstants field.
        assertEquals("8", MyConstants.SELECTED_CATEGORY_ID);
        RecyclerView recycler = (RecyclerView) grid.getView().findViewById(R.id.recyclerView);
        assertEquals(3, recycler.getAdapter().getItemCount());
    }

    @Test
    public void headerImageZoomsOnPullAndGoesBack() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        final ListView list = (ListView) ShopHost.shown(container, CategoryFragment.class).getView().findViewById(R.id.lvCategory);
        ShopHost.waitUntil(() -> ShopHost.find(list, "Women") != null);
        final ImageView header = (ImageView) list.findViewById(R.id.layout_header_image);
        // The laid-out resting height, which the pulls below must grow the layout height past.
        final int height = header.getHeight();

        // A 300 px downward drag with the list at its top makes ParallaxScollListView grow the
        // header.
        ShopHost.drag(list, 300, false);
        assertTrue(header.getLayoutParams().height > height);
        // A much longer pull reaches the cap, which the assertion expects to be twice the resting
        // height.
        ShopHost.drag(list, 900, false);
        assertEquals(2 * height, header.getLayoutParams().height);
        long t = SystemClock.uptimeMillis();
        // Lifting the finger starts the 200 ms shrink, and the wait polls until the height is back
        // at rest.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShopHost.waitUntil(() -> header.getLayoutParams().height == height);
    }

    /** Logs in and opens the Dresses grid (14 products, two pages). */
    static ProductFragment openDresses(ContainerActivity container) throws Exception {
        final ListView list = (ListView) ShopHost.shown(container, CategoryFragment.class).getView().findViewById(R.id.lvCategory);
        ShopHost.waitUntil(() -> ShopHost.find(list, "Women") != null);
        ShopHost.tapText(list, "Women");
        ShopHost.waitUntil(() -> ShopHost.find(list, "Dresses") != null);
        ShopHost.tapText(list, "Dresses");
        return ShopHost.shown(container, ProductFragment.class);
    }

    /** Scrolls the grid to its end as a finger would, and waits for the next page. */
    static void scrollToEnd(View fragmentView, final int expected) throws Exception {
        final RecyclerView recycler = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);
        // Drags 3000 px toward the end, so the grid reaches its last item and asks for the next
        // page.
        ShopHost.drag(recycler, -3000, true);
        ShopHost.waitUntil(() -> recycler.getAdapter().getItemCount() == expected);
        // The always-true condition only lets pending work run once more before the progress bar
        // is checked.
        ShopHost.waitUntil(() -> true);
        assertEquals(View.GONE, fragmentView.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void productGridShowsPricesAndLoadsTheNextPage() throws Exception {
        ProductFragment grid = openDresses(ShopHost.logIn("ayse", "ayse123"));
        RecyclerView recycler = (RecyclerView) grid.getView().findViewById(R.id.recyclerView);
        // The first page holds 10 of the 14 dresses.
        assertEquals(10, recycler.getAdapter().getItemCount());
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("KRV-1001", ((TextView) first.findViewById(R.id.tvCollectionName)).getText().toString());
        assertEquals("24.90", ((TextView) first.findViewById(R.id.tvPrice)).getText().toString());
        // In this data, only the first product shows the new-product badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvNewProduct).getVisibility());
        assertEquals(View.GONE, recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvNewProduct).getVisibility());

        scrollToEnd(grid.getView(), 14);
        List<String> codes = new ArrayList<>();
        // Checks that the two pages were merged with no product code repeated, and that the list
        // ends on the fourteenth code.
        for (ProductModel product : AppController.getInstance().getProducts()) {
            assertFalse(codes.contains(product.getModelCode()));
            codes.add(product.getModelCode());
        }
        assertEquals("KRV-1014", codes.get(13));
    }

    @Test
    public void salesManagerSeesNoPriceNorPending() throws Exception {
        ContainerActivity container = ShopHost.logIn("murat", "murat123");
        ProductFragment grid = openDresses(container);
        RecyclerView recycler = (RecyclerView) grid.getView().findViewById(R.id.recyclerView);
        // This account sees no price in the grid.
        assertEquals(View.GONE, recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvPrice).getVisibility());

        ShopHost.tapText(recycler, "KRV-1001");
        View detail = ShopHost.shown(container, ProductDetailFragment.class).getView();
        assertEquals(View.GONE, detail.findViewById(R.id.llPending).getVisibility());
        // Builds the first detail row straight from the adapter with no parent, so the row is
        // checked without depending on the list's layout.
        View row = ((ListView) detail.findViewById(R.id.lvProductDetail)).getAdapter().getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.llPending).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.llUSD).getVisibility());
        // Stock is still shown while the pending and USD columns are hidden.
        assertEquals("7", ((TextView) row.findViewById(R.id.tvStock)).getText().toString());
    }

    /**
     * Depth-first search of the view tree for the first ActionMenuView, which holds the action
     * bar's items. Returns null if there is none.
     */
    static ActionMenuView actionMenu(View view) {
        if (view instanceof ActionMenuView) {
            return (ActionMenuView) view;
        }
        // A view that is not a ViewGroup fails the loop condition at once, so leaves return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuView found = actionMenu(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Submits a query in the action bar's search, as the grid shows it. */
    static void search(ContainerActivity container, String query) {
        Menu menu = actionMenu(container.getWindow().getDecorView()).getMenu();
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Passing true submits the query, as pressing enter in the box would.
        searchView.setQuery(query, true);
    }

    @Test
    public void searchFindsHitsLoadsMoreAndShowsNoHit() throws Exception {
        final ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        openDresses(container);

        // Only one dress matches this word.
        search(container, "linen");
        SearchFragment hits = ShopHost.shown(container, SearchFragment.class);
        RecyclerView recycler = (RecyclerView) hits.getView().findViewById(R.id.recyclerView);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("KRV-1002", AppController.getInstance().getSearchProducts().get(0).getModelCode());

        // Back returns to the grid, whose menu holds the search box used for the next query.
        container.onBackPressed();
        ShopHost.shown(container, ProductFragment.class);
        search(container, "dress");
        // This query matches every dress. Its first page of 10 arrives asynchronously, and
        // scrolling then fetches the remaining four.
        ShopHost.waitUntil(() -> AppController.getInstance().getSearchProducts().size() == 10);
        hits = ShopHost.shown(container, SearchFragment.class);
        scrollToEnd(hits.getView(), 14);

        container.onBackPressed();
        ShopHost.shown(container, ProductFragment.class);
        search(container, "zzz");
        hits = ShopHost.shown(container, SearchFragment.class);
        // Lets the empty result be delivered before the test checks that the no-product message
        // shows.
        ShopHost.waitUntil(() -> true);
        assertEquals(View.VISIBLE, hits.getView().findViewById(R.id.llNoProduct).getVisibility());
    }

    @Test
    public void productDetailShowsRowsAndOpensTheImageViewer() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        RecyclerView recycler = (RecyclerView) openDresses(container).getView().findViewById(R.id.recyclerView);
        ShopHost.tapText(recycler, "KRV-1001");
        View detail = ShopHost.shown(container, ProductDetailFragment.class).getView();
        assertEquals("Floral Summer Dress", ((TextView) detail.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("KRV-1001", ((TextView) detail.findViewById(R.id.tvProductPrise)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvDescription)).getText().toString().startsWith("Floral Summer Dress."));
        // One child per product image, matching the three pages in the viewer below.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.image_count)).getChildCount());
        ListView rows = (ListView) detail.findViewById(R.id.lvProductDetail);
        // Rows are built through getView with no parent, so their fields can be read without
        // laying the list out.
        assertEquals(4, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, null);
        assertEquals("Black / S", ((TextView) row.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tvStock)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvPending)).getText().toString());
        assertEquals("24.90", ((TextView) row.findViewById(R.id.tvUSD)).getText().toString());

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pagerImage);
        // Clicking the first image page opens the full-screen viewer.
        pager.getChildAt(0).performClick();
        View viewer = ShopHost.shown(container, ShowImageFragment.class).getView();
        ViewPager zoomPager = (ViewPager) viewer.findViewById(R.id.pagerImage1);
        assertEquals(3, zoomPager.getAdapter().getCount());
        ImageView image = (ImageView) zoomPager.getChildAt(0);
        // The zoom is read as the x scale of the image matrix, before and after a two-finger
        // spread.
        float[] before = new float[9], after = new float[9];
        image.getImageMatrix().getValues(before);
        pinch(image);
        image.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);

        // Back from the viewer returns to the detail screen, and a second back returns to the
        // grid.
        container.onBackPressed();
        ShopHost.shown(container, ProductDetailFragment.class);

        container.onBackPressed();
        ShopHost.tapText(ShopHost.shown(container, ProductFragment.class).getView().findViewById(R.id.recyclerView), "KRV-1004");
        final ListView polkaDot = (ListView) ShopHost.shown(container, ProductDetailFragment.class).getView().findViewById(R.id.lvProductDetail);
        // Waits until all four rows are laid out, so the real row children can be inspected.
        ShopHost.waitUntil(() -> polkaDot.getChildCount() == 4);
        // For this product, the third row's pending cell has a background and the first row's does
        // not.
        assertNull(polkaDot.getChildAt(0).findViewById(R.id.llIsPending).getBackground());
        assertNotNull(polkaDot.getChildAt(2).findViewById(R.id.llIsPending).getBackground());
    }

    /** Two fingers spread apart over the view. */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        // Both fingers start 20 px above and below the centre, 40 px apart.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx;
            coords[i].y = cy + (i == 0 ? -20 : 20);
        }
        // A gesture must begin with a single-pointer down; the second pointer is then added with
        // ACTION_POINTER_DOWN at index 1.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int step = 1; step <= 5; step++) {
            // Each step moves both fingers another 20 px outward. After five steps they sit 120 px
            // from the centre, 240 px apart.
            coords[0].y = cy - 20 - step * 20;
            coords[1].y = cy + 20 + step * 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Lifting the second pointer ends the sequence; no final ACTION_UP is sent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
