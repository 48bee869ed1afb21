/*
 * Drives the browsing screens under Robolectric against the stub server prepared in setUp,
 * checking what each screen shows and which screen, with which extras, each tap starts. Tests
 * build activities directly or follow the intents they start. Because replies arrive off the main
 * thread, they poll with waitUntil and idle the main looper whenever a reply's UI work must land
 * before an assertion. The private helpers open a product list or detail and wait for its first
 * load, read titles, ids or names out of adapters, read pull-to-refresh state by reflection, and
 * force a draw so ViewFlow scrolls advance.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.pull;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.texts;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.symevia.activity.BasePengListActivity;
import com.symevia.activity.BasePromotionActivity;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PreReleaseListActivity;
import com.symevia.activity.PriseListActivity;
import com.symevia.activity.ProductInfoListActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductInfo;
import com.symevia.entity.TabMallReviewInfo;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.view.NumberButton;
import com.symevia.view.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Browsing: the home tab, categories, product lists, search, the product detail, reviews, following. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Local basket table of the test application, read to see what the add-to-basket buttons
	 * stored; a new helper is made for each test.
	 */
	private TabMallCartItemHelper basket;

	@Before
	public void setUp() throws Exception {
		// Gets the stub server ready for this test; every test below relies on its seeded rows,
		// such as ten home items on the first page.
		TestSupport.server();
		basket = new TabMallCartItemHelper(RuntimeEnvironment.getApplication());
	}

	@Test
	public void homeTabPagesItsItemsAndOpensTheirScreens() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		LinearLayout items = (LinearLayout) home.findViewById(R.id.image_container);
		AdapterView<?> functions = (AdapterView<?>) home.findViewById(R.id.grid_promotion);
		// The home tab loads its items and its promotion grid asynchronously; the first page holds
		// 10 items and the grid 4 entries.
		waitUntil("the first page", () -> items.getChildCount() == 10 && functions.getCount() == 4);
		// Runs pending main-thread work, so the banner views built from the reply exist before one
		// is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		ViewFlow banners = (ViewFlow) home.findViewById(R.id.viewflow);
		// The selected banner at this point is the one for product p1, so its tap starts the
		// product detail with FId p1.
		banners.getSelectedView().findViewById(R.id.image).performClick();
		assertEquals("p1", started(home, GoodItemDetailActivity.class).getStringExtra("FId"));
		// Advancing the looper 3.5 seconds lets the banner's timed flip start a scroll; the two
		// draws below step that scroll and then settle it, after which the selected banner is the
		// package k1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		draw(home);
		draw(home);
		banners.getSelectedView().findViewById(R.id.image).performClick();
		assertEquals("k1", started(home, PackageInfoDetailActivity.class).getStringExtra("FId"));

		View pull = home.findViewById(R.id.home_scrollview);
		// In this test pull(view, true) pulls up for the next page, and pull(view, false) pulls
		// down to reload from page one.
		pull(pull, true);
		// The second page adds 2 items, 10 + 2 = 12; the next pull up finds nothing and shows the
		// no-more-data toast.
		waitUntil("the second page", () -> items.getChildCount() == 12);
		pull(pull, true);
		waitUntil("the end", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		pull(pull, false);
		// Pulling down reloads page one, so the container must drop back to 10 items rather than
		// append, and the grid keeps its 4 entries.
		waitUntil("the first page again", () -> items.getChildCount() == 10 && functions.getAdapter().getCount() == 4);

		// The third item's product name travels to the detail screen as the title extra.
		items.getChildAt(2).performClick();
		assertEquals("本地黄瓜", started(home, GoodItemDetailActivity.class).getStringExtra("title"));
		home.findViewById(R.id.garden_image).performClick();
		assertEquals("s1", started(home, GardenInfoDetailActivity.class).getStringExtra("FId"));
		// Grid positions 0 to 3 open these screens in this order; in this test position 1 lands on
		// the login screen.
		Class<?>[] opened = { BasePromotionActivity.class, LoginActivity.class, PreReleaseListActivity.class, BasePengListActivity.class };
		for (int i = 0; i < opened.length; i++) {
			// Clicks with a null view, so the grid's listener has to work from the position alone.
			functions.performItemClick(null, i, i);
			started(home, opened[i]);
		}
		// The search bar at the top opens the search screen.
		home.findViewById(R.id.main_bar).performClick();
		started(home, SearchActivity.class);
	}

	@Test
	public void cachedBannersOpenTheirScreensWhenTheServerFails() throws Exception {
		HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitUntil("the home tab", () -> ((AdapterView<?>) first.findViewById(R.id.grid_promotion)).getCount() == 4);
		// Removing this row from the store makes the next home load fail with the server-error
		// toast, so the banners of the second activity must come from what the first load left
		// behind.
		StubServer.store().delete("indexColor", "red", "67");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitUntil("the failure", () -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
		((ViewFlow) home.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.image).performClick();
		// Even after the failure, the selected banner still opens p1.
		assertEquals("p1", started(home, GoodItemDetailActivity.class).getStringExtra("FId"));
	}

	@Test
	public void categoriesFilterAndOpenTheirLists() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_type).performClick();
		// The category fragment is created by the type button, so the left list may not exist yet;
		// hence the null check inside the wait.
		waitUntil("the categories", () -> home.findViewById(R.id.left) != null && ((AdapterView<?>) home.findViewById(R.id.left)).getCount() > 1);
		AdapterView<?> menu = (AdapterView<?>) home.findViewById(R.id.left);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.right);
		// The menu starts with an all entry followed by three top categories; with that entry
		// selected, the grid shows every subcategory, 5 in total.
		assertEquals(Arrays.asList("全部分类", "水果", "蔬菜", "禽蛋"), titles(menu));
		assertEquals(Arrays.asList("苹果梨橙", "莓果", "茄果瓜类", "叶菜根茎", "鸡蛋"), titles(grid));
		// Picking position 1, the first real category, narrows the grid to its own two
		// subcategories.
		menu.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("苹果梨橙", "莓果"), titles(grid));
		grid.performItemClick(null, 1, 1);
		// Position 1 of the filtered grid is c12; its id and name pass to the product list as
		// typeId and typeName.
		Intent list = started(home, ProductInfoListActivity.class);
		assertEquals("c12", list.getStringExtra("typeId"));
		assertEquals("莓果", list.getStringExtra("typeName"));

		home.findViewById(R.id.packages).performClick();
		// Packages mode fills the right-hand view with 3 packages; it is looked up again rather
		// than reusing grid.
		waitUntil("the packages", () -> ((AdapterView<?>) home.findViewById(R.id.right)).getCount() == 3);
		((AdapterView<?>) home.findViewById(R.id.right)).performItemClick(null, 0, 0);
		assertEquals("k1", started(home, PackageInfoDetailActivity.class).getStringExtra("FId"));

		home.findViewById(R.id.garden).performClick();
		// Switching to gardens empties the menu at once, before the bases reply arrives; the wait
		// then expects an all entry plus two bases.
		assertEquals(0, menu.getCount());
		waitUntil("the bases", () -> menu.getCount() == 3);
		assertEquals(Arrays.asList("全部基地", "东山基地", "西湖基地"), titles(menu));
		AdapterView<?> gardens = (AdapterView<?>) home.findViewById(R.id.right);
		assertEquals(Arrays.asList("阳光菜园", "湖畔果园"), titles(gardens));
		// Position 2 selects the second base and leaves only its garden, which opens as s2.
		menu.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("湖畔果园"), titles(gardens));
		gardens.performItemClick(null, 0, 0);
		assertEquals("s2", started(home, GardenInfoDetailActivity.class).getStringExtra("FId"));
	}

	@Test
	public void categoryModesKeepTheirOwnRows() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_type).performClick();
		// executePendingTransactions attaches the category fragment now, so its mode buttons exist
		// for the clicks below.
		home.getSupportFragmentManager().executePendingTransactions();
		home.findViewById(R.id.product).performClick();
		AdapterView<?> menu = (AdapterView<?>) home.findViewById(R.id.left);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.right);
		waitUntil("the categories", () -> menu.getAdapter().getCount() > 1);
		// Lets any later replies land, so the assertions see the final rows and not a passing
		// state.
		settle();
		assertEquals(Arrays.asList("全部分类", "水果", "蔬菜", "禽蛋"), titles(menu));
		assertEquals(5, grid.getAdapter().getCount());
		home.findViewById(R.id.packages).performClick();
		// Each mode is tapped twice; the grid then holds exactly k1, k2 and k3, so a repeated tap
		// must not add a second copy.
		home.findViewById(R.id.packages).performClick();
		waitUntil("the packages", () -> grid.getAdapter().getCount() > 0);
		settle();
		assertEquals(Arrays.asList("k1", "k2", "k3"), ids(grid));
		home.findViewById(R.id.garden).performClick();
		home.findViewById(R.id.garden).performClick();
		home.findViewById(R.id.product).performClick();
		// The garden view is the second child of the fragment container; its loading indicator
		// going away marks the gardens reply as handled, even while product mode is showing.
		View loading = ((ViewGroup) home.findViewById(R.id.fragment_container)).getChildAt(1).findViewById(R.id.baseloading);
		waitUntil("the gardens", () -> loading.getVisibility() == View.GONE);
		settle();
		// After switching back, each mode shows its own rows: first the product menu, then the
		// bases and gardens kept from the earlier load.
		assertEquals(Arrays.asList("全部分类", "水果", "蔬菜", "禽蛋"), titles(menu));
		home.findViewById(R.id.garden).performClick();
		assertEquals(Arrays.asList("全部基地", "东山基地", "西湖基地"), titles(menu));
		assertEquals(Arrays.asList("阳光菜园", "湖畔果园"), titles(grid));

		// With the gardens endpoint failing, a fresh home shows the empty-reply toast and leaves
		// both lists empty in garden mode.
		StubServer.status("/interface/findPlantingSchemeTop", 500);
		HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
		other.findViewById(R.id.btn_type).performClick();
		other.getSupportFragmentManager().executePendingTransactions();
		other.findViewById(R.id.garden).performClick();
		AdapterView<?> otherMenu = (AdapterView<?>) other.findViewById(R.id.left);
		AdapterView<?> otherGrid = (AdapterView<?>) other.findViewById(R.id.right);
		waitUntil("the gardens' failure", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals(0, otherMenu.getAdapter().getCount());
		assertEquals(0, otherGrid.getAdapter().getCount());
		other.findViewById(R.id.packages).performClick();
		other.findViewById(R.id.product).performClick();
		settle();
		// The failure stays within garden mode: passing through packages to products still fills
		// the product menu and its 5 subcategories.
		assertEquals(Arrays.asList("全部分类", "水果", "蔬菜", "禽蛋"), titles(otherMenu));
		assertEquals(5, otherGrid.getAdapter().getCount());
	}

	@Test
	public void listsStopLoadingWhenTheServerFails() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitUntil("the first page", () -> ((ListView) search.findViewById(R.id.good_list)).getAdapter().getCount() == 10);
		// From here on, all three list endpoints fail, covering the search, the product list and
		// both home requests.
		StubServer.status("/interface/findProductInfoList", 500);
		StubServer.status("/interface/findIndexList", 500);
		StubServer.status("/interface/findIndexProductItem", 500);
		pull(search.findViewById(R.id.home_scrollview), true);
		waitUntil("the failed page", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
		// The pull view's internal refreshing flag must be false, meaning the failed load
		// completed the refresh.
		assertFalse(refreshing(search));
		for (Class<? extends Activity> screen : Arrays.asList(ProductInfoListActivity.class, SearchActivity.class)) {
			ShadowToast.reset();
			Activity list = Robolectric.buildActivity(screen, new Intent().putExtra("typeId", "c21")).setup().get();
			waitUntil("the failure", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
			// Each list screen is built fresh and must hide its loading indicator once the failure
			// toast appears.
			assertEquals(View.GONE, list.findViewById(R.id.baseloading).getVisibility());
			pull(list.findViewById(R.id.home_scrollview), true);
			// A pull after the failure must end at once rather than leave the view refreshing.
			assertFalse(refreshing(list));
		}
		ShadowToast.reset();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The home tab makes two requests and both fail, so two toasts are counted, the last with
		// the empty-reply text.
		waitUntil("both failures", () -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络返回空", ShadowToast.getTextOfLatestToast());
		pull(home.findViewById(R.id.home_scrollview), true);
		assertFalse(refreshing(home));
	}

	@Test
	public void productListIsSortedByPriceAndItsBasketButtonAdds() throws Exception {
		// Home is set up and then paused, so resume below runs again and the basket badge is read
		// after the list has added a row.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();
		ProductInfoListActivity list = productList("c21");
		ListView rows = (ListView) list.findViewById(R.id.good_list);
		// Category c21 lists its four products in price order.
		assertEquals(Arrays.asList("紫皮茄子", "青椒", "本地黄瓜", "有机西红柿"), names(rows.getAdapter()));
		pull(list.findViewById(R.id.home_scrollview), true);
		waitUntil("the empty next page", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The next page is empty: the no-more-data toast appears and the count stays at 4.
		assertEquals(4, rows.getAdapter().getCount());
		// getView builds row 1 apart from the list; its basket button adds that row's product,
		// p11, with quantity 1.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.shopping_cart).performClick();
		List<TabMallCartItem> added = basket.queryAll();
		assertEquals(1, added.size());
		assertEquals("p11", added.get(0).getFProduct());
		assertEquals(1, (int) added.get(0).getFQuantity());
		home.resume();
		assertEquals("1", ((TextView) home.get().findViewById(R.id.unread_msg_number)).getText().toString());
		rows.performItemClick(null, 0, 0);
		// Row 0, the first in price order, opens p7.
		assertEquals("p7", started(list, GoodItemDetailActivity.class).getStringExtra("FId"));
	}

	@Test
	public void soldOutAndOffShelfProductsStayOutOfTheBasket() throws Exception {
		// Each pair is a category whose first product cannot be bought, with the toast its basket
		// button must show: sold out for c31, off shelf for c22.
		for (String[] c : new String[][] { { "c31", "商品售完了" }, { "c22", "商品已经下架" } }) {
			ListView rows = (ListView) productList(c[0]).findViewById(R.id.good_list);
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.shopping_cart).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		GoodItemDetailActivity detail = detail("p5");
		detail.findViewById(R.id.add_car).performClick();
		assertEquals("商品已经下架", ShadowToast.getTextOfLatestToast());
		// Product p5's detail refuses in the same way, and the basket stays empty through all
		// three taps.
		assertEquals(0, basket.getCount());
	}

	@Test
	public void searchListsEveryProductPageByPageUnderItsHotWords() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.main_bar).performClick();
		// follow builds the screen that the search-bar tap started, from its intent.
		SearchActivity search = follow(home, SearchActivity.class);
		ListView rows = (ListView) search.findViewById(R.id.good_list);
		waitUntil("the first page", () -> rows.getAdapter().getCount() == 10);
		// The hot-words container holds 12 children.
		assertEquals(12, ((ViewGroup) search.findViewById(R.id.main_rl)).getChildCount());
		pull(search.findViewById(R.id.home_scrollview), true);
		waitUntil("the last page", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		List<String> names = names(rows.getAdapter());
		assertEquals(12, names.size());
		// One pull up reaches the last page; the 12 names are all different, so no page was
		// repeated.
		assertEquals(12, names.stream().distinct().count());
		assertEquals("小白菜", names.get(0));
		assertEquals("赣南脐橙", names.get(11));
	}

	@Test
	public void productDetailShowsTheProductAndItsActions() throws Exception {
		TestSupport.login("13800000001");
		GoodItemDetailActivity detail = detail("p1");
		String shown = texts(detail.getWindow().getDecorView());
		// The detail's texts, joined by line breaks, show the name, the price, the spec and the
		// origin in that order.
		assertTrue(shown, shown.contains("红富士苹果\n￥39.90\n5斤/箱\n东山\n"));
		// p1 has two images in its banner.
		assertEquals(2, ((ViewFlow) detail.findViewById(R.id.viewflow)).getAdapter().getCount());
		((NumberButton) detail.findViewById(R.id.purchase_number)).setValue(3);
		detail.findViewById(R.id.add_car).performClick();
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, (int) basket.queryAll().get(0).getFQuantity());
		// Adding with the number button at 3 stores quantity 3 and closes the detail, so a new
		// detail is built for each check below.
		assertTrue(detail.isFinishing());

		detail = detail("p1");
		detail.findViewById(R.id.share).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		detail.findViewById(R.id.prise_bar).performClick();
		Intent reviews = started(detail, PriseListActivity.class);
		// The review counts reach the review list as the good, normal and bad extras; -1 would
		// mean an extra was not set.
		assertEquals(Arrays.asList(50, 25, 25), Arrays.asList(reviews.getIntExtra("good", -1), reviews.getIntExtra("normal", -1), reviews.getIntExtra("bad", -1)));
		detail.findViewById(R.id.buy).performClick();
		// Buying passes the product straight to the order screen as a one-row carts list with
		// product type 0.
		List<TabMallCartItem> carts = (List<TabMallCartItem>) started(detail, PurchaseActivity.class).getSerializableExtra("carts");
		assertEquals("p1", carts.get(0).getFProduct());
		assertEquals(0, (int) carts.get(0).getFProductType());

		detail = detail("p1");
		detail.findViewById(R.id.shopping_cart).performClick();
		Intent home = started(detail, HomeActivity.class);
		assertEquals(100, home.getIntExtra("code", 0));
		// The basket button returns to home with code 100, the code CartTest's basket helper also
		// sends to open the basket tab, and clears the activities above home.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void reviewsPageWithTheirShares() throws Exception {
		for (int i = 10; i < 18; i++) {
			// deepCopy leaves the stored v2 unchanged while each copy gets its own id and a later
			// day, giving eight more reviews, v10 to v17.
			JsonObject review = StubServer.store().find("reviews", "FId", "v2").deepCopy();
			review.addProperty("FId", "v" + i);
			review.addProperty("FCreateDate", "2026-10-" + i + " 08:00:00");
			StubServer.store().insert("reviews", review);
		}
		GoodItemDetailActivity detail = detail("p1");
		detail.findViewById(R.id.prise_bar).performClick();
		PriseListActivity reviews = follow(detail, PriseListActivity.class);
		PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) reviews.findViewById(R.id.list);
		Adapter rows = pull.getRefreshableView().getAdapter();
		// The reviews now span two pages: 10 rows, then 12 in total.
		waitUntil("the first page", () -> rows.getCount() == 10);
		// Row 3 is built fresh and shows a masked phone number.
		View answered = rows.getView(3, null, pull);
		assertEquals("138****0001", ((TextView) answered.findViewById(R.id.username)).getText().toString());
		// Row 4 is then built into row 3's view, so the adapter must set the time's visibility for
		// each row rather than keep what row 3 left.
		assertEquals(View.VISIBLE, rows.getView(4, answered, pull).findViewById(R.id.time).getVisibility());
		String shown = texts(reviews.getWindow().getDecorView());
		// The window's texts begin with the back button, the product name and then the rating
		// figures.
		assertTrue(shown, shown.startsWith("返回\n红富士苹果\n83%\n好评\n83%\n中评\n8%\n差评\n8%\n"));
		pull(pull, true);
		waitUntil("the second page", () -> rows.getCount() == 12);
		// The twelfth row, from the second page, is v10.
		assertEquals("v10", ((TabMallReviewInfo) rows.getItem(11)).getFId());
		pull(pull, false);
		// Pulling down reloads page one, replacing the rows rather than appending them.
		waitUntil("the first page again", () -> rows.getCount() == 10);
	}

	@Test
	public void followingIsStoredOnceAUser() throws Exception {
		TestSupport.login("13800000001");
		GoodItemDetailActivity detail = detail("p1");
		detail.findViewById(R.id.favorite).performClick();
		waitUntil("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> follows = follows("13800000001", "p1");
		assertEquals(1, follows.size());
		// The first tap stores one follow for this user and product on the server, with TType 0.
		assertEquals("0", Store.text(follows.get(0), "TType"));
		detail.findViewById(R.id.favorite).performClick();
		// The toast is checked without a wait, so the repeat tap is refused at once on the device.
		assertEquals("您已经关注过该商品了", ShadowToast.getTextOfLatestToast());

		TabSymeviaAttentionHelper local = new TabSymeviaAttentionHelper(detail);
		Map<String, Object> product = new HashMap<String, Object>();
		product.put("f_busi_id", "p1");
		// With the local follow row removed, the next tap reaches the server, which refuses it;
		// the server still holds just one follow.
		local.deleteList(local.queryByField(product));
		detail("p1").findViewById(R.id.favorite).performClick();
		waitUntil("the refusal", () -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, follows("13800000001", "p1").size());
	}

	@Test
	public void aServerErrorOnTheProductDetailOrItsFollowIsShown() throws Exception {
		TestSupport.login("13800000001");
		StubServer.status("/interface/makeAttention", 500);
		detail("p1").findViewById(R.id.favorite).performClick();
		// A 500 on the follow request shows the follow-failure toast.
		CartTest.waitForToast("关注失败");
		StubServer.status("/interface/getProductById", 500);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodItemDetailActivity.class).putExtra("FId", "p1");
		// A 500 on the product itself fails the detail load: the empty-reply toast shows and the
		// loading indicator ends hidden.
		CartTest.failed(Robolectric.buildActivity(GoodItemDetailActivity.class, intent).setup().get().getWindow().getDecorView(), "网络返回空");
	}

	/**
	 * Follows of one user on one product: rows of the user query that also occur in the product
	 * query; retainAll compares them by JsonObject equality.
	 */
	private static List<JsonObject> follows(String userName, String busiId) {
		List<JsonObject> follows = StubServer.store().where("attentions", "FUserName", userName);
		follows.retainAll(StubServer.store().where("attentions", "FBusiId", busiId));
		return follows;
	}

	/**
	 * Builds the product list for one category and waits until its first rows arrive.
	 */
	private ProductInfoListActivity productList(String category) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoListActivity.class).putExtra("typeId", category);
		ProductInfoListActivity list = Robolectric.buildActivity(ProductInfoListActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.good_list);
		waitUntil("the products", () -> rows.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Builds the product detail and waits until its loading indicator is gone, which marks the
	 * product reply as handled.
	 */
	private GoodItemDetailActivity detail(String product) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodItemDetailActivity.class).putExtra("FId", product);
		GoodItemDetailActivity detail = Robolectric.buildActivity(GoodItemDetailActivity.class, intent).setup().get();
		waitUntil("the product", () -> detail.findViewById(R.id.baseloading).getVisibility() == View.GONE);
		return detail;
	}

	/**
	 * The adapters read here hold maps; a non-map item would throw ClassCastException.
	 */
	private static List<String> titles(AdapterView<?> view) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < view.getCount(); i++) {
			titles.add((String) ((Map) view.getItemAtPosition(i)).get("title"));
		}
		return titles;
	}

	/**
	 * Reads each item's FId straight from the adapter rather than through the view.
	 */
	private static List<String> ids(AdapterView<?> view) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			ids.add((String) ((Map) view.getAdapter().getItem(i)).get("FId"));
		}
		return ids;
	}

	/** Whether the screen's pull-to-refresh still waits for its refresh to complete. */
	private static boolean refreshing(Activity screen) throws Exception {
		// mRefreshing is private in PullToRefreshBase, so it is read by reflection from the
		// screen's home_scrollview.
		Field refreshing = PullToRefreshBase.class.getDeclaredField("mRefreshing");
		refreshing.setAccessible(true);
		return refreshing.getBoolean(screen.findViewById(R.id.home_scrollview));
	}

	/** Runs the main looper for half a second, for replies still on their way. */
	static void settle() throws InterruptedException {
		// 25 rounds of idle plus a 20 ms sleep, 25 × 20 = 500 ms, give background replies time to
		// post to the looper and be run.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static List<String> names(Adapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item must be a TabMallProductInfo row.
			names.add(((TabMallProductInfo) adapter.getItem(i)).getFName());
		}
		return names;
	}

	/** Draws the screen once, as a frame does: a scroll under way takes its next step, one that has ended settles. */
	private static void draw(Activity activity) {
		// A 1 by 1 bitmap is enough, since only the draw pass matters and not the pixels.
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}
}
