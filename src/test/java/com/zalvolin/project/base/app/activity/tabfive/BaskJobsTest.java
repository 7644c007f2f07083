package com.zalvolin.project.base.app.activity.tabfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.project.base.ModelA2MainActivity;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.ShopTestCase;
import com.zalvolin.project.base.app.activity.common.ShopDetailActivity;
import com.zalvolin.project.base.uis.ImageBucketChooseActivity;
import com.zalvolin.project.base.uis.ImageChooseActivity;
import com.zalvolin.project.base.uis.ImageZoomActivity;
import com.zalvolin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/** 晒单: 全部晒单, 某期/我的晒单, 晒单详情, 发布晒单 */
public class BaskJobsTest extends ShopTestCase {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void tabThreeListsAllBasksAndOpensOne() {
        ModelA2MainActivity m = tab(R.id.tab_bottom_three_btn);
        View v = frag(m, R.id.frag_three);
        assertEquals(View.VISIBLE, v.getVisibility());
        View r = row(list(v, 1), 0);
        assertEquals("小米手机到手啦", text(r, R.id.titleTv));
        assertEquals("[第1期]小米手机", text(r, R.id.shopTv));
        assertEquals("夺宝达人", text(r, R.id.nickTv));
        r.performClick();
        Intent i = started(m);
        assertEquals(ShareDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("bask_id"));
    }

    @Test
    public void basksOfOnePeriodAndOfMine() {
        login();
        api("publishFightBask?user_id=1&goods_fight_id=2&title=t"); // 另一件商品的晒单
        ShopDetailActivity d = start(ShopDetailActivity.class, new Intent().putExtra("fight_id", "5"));
        ListView lv = ((PullToRefreshListView) d.findViewById(R.id.lsv_common)).getRefreshableView();
        View h = lv.getAdapter().getView(0, null, lv);
        waitFor(() -> text(h, R.id.titleTv).length() > 0);
        h.findViewById(R.id.ll_sdfx).performClick();
        View v = next(d, ShareMainActivity.class).getWindow().getDecorView();
        assertEquals("小米手机到手啦", text(row(list(v, 1), 0), R.id.titleTv));

        ModelA2MainActivity m = tab(R.id.tab_bottom_five_btn);
        frag(m, R.id.frag_five).findViewById(R.id.view3).performClick();
        Intent i = started(m);
        assertEquals("1", i.getStringExtra("user_id"));
        PullToRefreshListView l = list(start(ShareMainActivity.class, i).getWindow().getDecorView(), 2);
        View r = l.getRefreshAdapter().getView(0, row(l, 1), l.getRefreshableView()); // 有图的行复用给无图的晒单
        assertNull(((GridView) r.findViewById(R.id.gridview)).getAdapter());
    }

    /** 断网时加载下一页失败, 联网后再加载的仍是这一页 */
    @Test
    public void basksNextPageAfterFailure() {
        for (int i = 0; i < 11; i++) {
            api("publishFightBask?user_id=1&goods_fight_id=2&title=t");
        }
        View v = start(ShareMainActivity.class, null).getWindow().getDecorView();
        PullToRefreshListView l = list(v, 10);
        offline(() -> l.onScroll(null, 0, 1, 1), () -> "数据请求失败".equals(ShadowToast.getTextOfLatestToast()));
        l.onScroll(null, 0, 1, 1);
        list(v, 12);
    }

    @Test
    public void readBaskWithPhotos() {
        ShareDetailActivity d = start(ShareDetailActivity.class, new Intent().putExtra("bask_id", "1"));
        View v = d.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.titleTv).length() > 0);
        assertEquals("小米手机到手啦", text(v, R.id.titleTv));
        assertEquals("(第1期)小米手机", text(v, R.id.goodTv));
        assertEquals("10人次", text(v, R.id.joinTv));
        assertEquals("一元就中了，物流很快，手机很好用！", text(v, R.id.contentTv));
        GridView g = d.findViewById(R.id.gridview);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, g.getChildAt(0).getHeight()); // 照片格高80dp
        g.getAdapter().getView(1, null, g).performClick();
        Intent i = started(d);
        assertEquals(2, i.getStringArrayExtra("image_browser_imgs").length);
        assertEquals(1, i.getIntExtra("iamge_browser_id", 0));
    }

    @Test
    public void publishBaskWithPickedPhotos() throws Exception {
        login();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            photo(name);
        }
        PublishShareActivity p = start(PublishShareActivity.class, new Intent().putExtra("share_id", "2"));
        GridView grid = p.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageBucketChooseActivity b = next(p, ImageBucketChooseActivity.class);
        ((ListView) b.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ImageChooseActivity c = next(b, ImageChooseActivity.class);
        GridView g = c.findViewById(R.id.gridview);
        g.performItemClick(null, 0, 0);
        g.performItemClick(null, 1, 1);
        g.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, g.getChildAt(0).findViewById(R.id.select_iv).getWidth()); // 选中标记可见
        c.findViewById(R.id.top_right_title).performClick();
        assertEquals(PublishShareActivity.class.getName(), started(c).getComponent().getClassName());
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        next(p, ImageZoomActivity.class).findViewById(R.id.top_right_title).performClick();
        type(p, R.id.titleTv, "电饭煲到手");
        type(p, R.id.contentEt, "煮饭很香", R.id.top_right_title);
        waitFor(p::isFinishing);
        assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());
        JSONObject bask = api("getBaskContent?bask_id=2").getJSONObject("baskMap");
        assertEquals("电饭煲到手", bask.getString("title"));
        assertEquals("煮饭很香", bask.getString("content"));
        assertTrue(bask.getString("imgs").matches("http://[^,]+/upload/u1\\.jpg,http://[^,]+/upload/u2\\.jpg"));
    }

    @Test
    public void publishNeedsTitleAndPhoto() {
        login();
        PublishShareActivity p = start(PublishShareActivity.class, new Intent().putExtra("share_id", "2"));
        p.findViewById(R.id.top_right_title).performClick();
        assertEquals("请输入晒单标题", ShadowToast.getTextOfLatestToast());
        type(p, R.id.titleTv, "电饭煲到手", R.id.top_right_title);
        assertEquals("请选择晒单奖品", ShadowToast.getTextOfLatestToast());
    }

    /** 手机相册里的一张图片 */
    static void photo(String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        try (OutputStream out = r.openOutputStream(r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
