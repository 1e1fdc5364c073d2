package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briteza.kervan.fragment.CartFragment;
import com.briteza.kervan.fragment.CategoryFragment;
import com.briteza.kervan.fragment.OrderStatusFragment;
import com.briteza.kervan.fragment.ProductDetailFragment;
import com.briteza.kervan.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ShopHost {

    /** Opens KRV-1001 from the Dresses grid, types the quantities into its first rows and taps "add to cart". */
    private static View addToCart(ContainerActivity container, String... quantities) throws Exception {
        RecyclerView grid = (RecyclerView) CatalogueTest.openDresses(container).getView().findViewById(R.id.recyclerView);
        ShopHost.tapText(grid, "KRV-1001");
        View detail = ShopHost.shown(container, ProductDetailFragment.class).getView();
        fill(detail, quantities);
        return detail;
    }

    /** Types into the rows' boxes, as a finger does, and taps "add to cart" with the last box still focused. */
    private static void fill(View detail, String... quantities) throws Exception {
        final ListView rows = (ListView) detail.findViewById(R.id.lvProductDetail);
        ShopHost.waitUntil(() -> rows.getChildCount() == 4);
        for (int i = 0; i < quantities.length; i++) {
            EditText box = (EditText) rows.getChildAt(i).findViewById(R.id.etMiktar);
            box.requestFocus();
            box.setText(quantities[i]);
        }
        detail.findViewById(R.id.btnAddToCart).performClick();
    }

    private static View userTab(ContainerActivity container) throws Exception {
        ShopHost.tap(container.findViewById(R.id.rvUser));
        return ShopHost.shown(container, UserFragment.class).getView();
    }

    private static View openCart(ContainerActivity container) throws Exception {
        ShopHost.tap(userTab(container).findViewById(R.id.rvCartList));
        return ShopHost.shown(container, CartFragment.class).getView();
    }

    /** The action bar's user item, then the customer picked in its dialog (-1: OK with none picked). */
    private static List<String> pickCustomer(ContainerActivity container, int which) throws Exception {
        CatalogueTest.actionMenu(container.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.action_user, 0);
        return pickInDialog(which);
    }

    private static List<String> pickInDialog(int which) throws Exception {
        AlertDialog dialog = ShopHost.dialog();
        ListAdapter names = dialog.getListView().getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.getCount(); i++) {
            shown.add(names.getItem(i).toString());
        }
        if (which >= 0) {
            dialog.getListView().performItemClick(null, which, which);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        return shown;
    }

    @Test
    public void addToCartSendsTypedQuantitiesOrWarnsWhenAllZero() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        View detail = addToCart(container);
        ShopHost.waitUntil(() -> true);
        assertEquals(container.getString(R.string.empty_alert), ShopHost.toast());

        fill(detail, "0", "5");
        ShopHost.waitUntil(() -> "1 item(s) added to the cart".equals(ShopHost.toast()));
        final ListView lines = (ListView) openCart(container).findViewById(R.id.lvCart);
        ShopHost.waitUntil(() -> lines.getChildCount() == 1);
        assertEquals("5", text(lines.getChildAt(0), R.id.etQuantity));
        assertEquals("Black", text(lines.getChildAt(0), R.id.tvColor));
        assertEquals("M", text(lines.getChildAt(0), R.id.tvSize));
    }

    @Test
    public void cartUpdatesDeletesAndPlacesTheOrder() throws Exception {
        final ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        addToCart(container, "3", "2");
        ShopHost.waitUntil(() -> ShopHost.toast() != null);
        final View cart = openCart(container);
        final ListView lines = (ListView) cart.findViewById(R.id.lvCart);
        ShopHost.waitUntil(() -> lines.getChildCount() == 2);
        assertEquals("KRV-1001", text(lines.getChildAt(0), R.id.tvModelCode));
        assertEquals("Floral Summer Dress", text(lines.getChildAt(0), R.id.tvProductName));
        assertEquals("74.70", text(lines.getChildAt(0), R.id.tvTotalPrice));
        assertEquals("124.50", text(cart, R.id.tvTotal));

        ((EditText) lines.getChildAt(0).findViewById(R.id.etQuantity)).setText("5");
        lines.getChildAt(0).findViewById(R.id.btnUpdate).performClick();
        ShopHost.waitUntil(() -> "174.30".equals(text(cart, R.id.tvTotal)));
        assertEquals("124.50", text(lines.getChildAt(0), R.id.tvTotalPrice));
        ((EditText) lines.getChildAt(0).findViewById(R.id.etQuantity)).setText("");
        lines.getChildAt(0).findViewById(R.id.btnUpdate).performClick();
        ShopHost.waitUntil(() -> "Missing field: quantity".equals(ShopHost.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        lines.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        ShopHost.waitUntil(() -> "124.50".equals(text(cart, R.id.tvTotal)) && lines.getChildCount() == 1);

        cart.findViewById(R.id.btnPlaceOrder).performClick();
        ShopHost.shown(container, CategoryFragment.class);
        assertEquals("Your order SO-10003 has been placed", ShopHost.toast());

        ShopHost.tap(userTab(container).findViewById(R.id.rvOrderStatus));
        final ListView pending = (ListView) ShopHost.shown(container, OrderStatusFragment.class).getView().findViewById(R.id.lvOrderStatus);
        ShopHost.waitUntil(() -> pending.getAdapter().getCount() == 4);
        View line = pending.getAdapter().getView(3, null, pending);
        assertEquals("SO-10003", text(line, R.id.tvOrderNumber));
        assertEquals("KRV-1001-BLK-S", text(line, R.id.tvCode));
        assertEquals("5", text(line, R.id.tvOrder));
        assertEquals("5", text(line, R.id.tvRemaining));
        assertEquals("124.50", text(line, R.id.tvTotalPrice));

        ShopHost.tap(userTab(container).findViewById(R.id.rvCartList));
        ShopHost.waitUntil(() -> "Your cart is empty".equals(ShopHost.toast()));
    }

    @Test
    public void deletingTheLastLineHidesTheBottomBar() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        addToCart(container, "1");
        ShopHost.waitUntil(() -> ShopHost.toast() != null);
        final View cart = openCart(container);
        final ListView lines = (ListView) cart.findViewById(R.id.lvCart);
        ShopHost.waitUntil(() -> lines.getChildCount() == 1);
        lines.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ShopHost.waitUntil(() -> cart.findViewById(R.id.llCartBottom).getVisibility() == View.GONE);
        assertEquals(0, lines.getAdapter().getCount());
    }

    @Test
    public void salesManagerPicksTheCustomerBeforeOrdering() throws Exception {
        final ContainerActivity container = ShopHost.logIn("murat", "murat123");
        addToCart(container, "4");
        ShopHost.waitUntil(() -> ShopHost.toast() != null);
        final View cart = openCart(container);
        final ListView lines = (ListView) cart.findViewById(R.id.lvCart);
        ShopHost.waitUntil(() -> lines.getChildCount() == 1);
        cart.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(container.getString(R.string.please_select_user_), ShopHost.toast());
        pickCustomer(container, -1);
        ShadowToast.reset();
        cart.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(container.getString(R.string.please_select_user_), ShopHost.toast());

        List<String> customers = pickCustomer(container, 1);
        assertEquals(2, customers.size());
        assertFalse(customers.toString().contains("Murat"));
        ShopHost.waitUntil(() -> "89.64".equals(text(cart, R.id.tvTotal)));

        cart.findViewById(R.id.btnPlaceOrder).performClick();
        ShopHost.shown(container, CategoryFragment.class);

        ShopHost.tap(userTab(container).findViewById(R.id.rvOrderStatus));
        pickInDialog(-1);
        ShopHost.tap(userTab(container).findViewById(R.id.rvOrderStatus));
        pickInDialog(1);
        final ListView pending = (ListView) ShopHost.shown(container, OrderStatusFragment.class).getView().findViewById(R.id.lvOrderStatus);
        assertEquals(1, pending.getAdapter().getCount());
        assertEquals("89.64", text(pending.getAdapter().getView(0, null, pending), R.id.tvTotalPrice));

        pickCustomer(container, 0);
        ShopHost.waitUntil(() -> ((ListView) ShopHost.shown(container, OrderStatusFragment.class).getView()
                .findViewById(R.id.lvOrderStatus)).getAdapter().getCount() == 3);
    }
}
