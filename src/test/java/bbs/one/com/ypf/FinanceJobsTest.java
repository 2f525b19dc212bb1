/*
 * Checks that the Finance tab loads the financial index page, and that a link from that page,
 * handed to gotoJump, opens a JinHtmlActivity with the link's label as its title.
 */
package bbs.one.com.ypf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import bbs.one.com.ypf.activity.JinHtmlActivity;
import bbs.one.com.ypf.activity.MainActivity;
import bbs.one.com.ypf.fragment.FinanceFragment;
import bbs.one.com.ypf.resource.Urls;

/** The finance portal's links open in JinHtmlActivity. */
public class FinanceJobsTest extends HomeJobsRunner {

	@Test
	public void portalLinkOpensItsPageWithTitle() {
		MainActivity main = mainScreen();
		click(main, R.id.ll_zai_shou);
		FinanceFragment finance = fragment(main, FinanceFragment.class);
		// Sets `screen` so that view() searches the finance fragment's view, because the tabs of
		// MainActivity share ids.
		screen = finance.getView();
		assertEquals(Urls.FINANCIAL_INDEX_URL, shadowOf((WebView) view(R.id.wv_show)).getLastLoadedUrl());
		// Drains earlier starts so that nextScreen sees only the screen the jump opens.
		forgetStarted(main);

		// jumpJson fetches the live index page and reads the data-json of the link with this
		// label, so the JSON is what the page itself would hand over.
		finance.gotoJump(jumpJson(Urls.FINANCIAL_INDEX_URL, "贷款计算"));
		JinHtmlActivity page = nextScreen(main);
		assertEquals("贷款计算", ((TextView) page.findViewById(R.id.upbanner2_title)).getText().toString());
		assertEquals(Urls.BASE_URL + "/h5/loan_calulate", shadowOf((WebView) page.findViewById(R.id.wv_show)).getLastLoadedUrl());
	}
}
