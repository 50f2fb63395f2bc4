/*
 * Loads the full episode list of one video and player code page by page, 50 per request. Each call
 * requests one page on an IO thread and appends it to the list it was given. While the total count
 * the server reports is still larger than that list, the method calls itself with the next page
 * number. The callback then receives that same list object, filled in place, so the list passed in
 * must accept addAll.
 */
package app.player;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 单工具类实现：递归分页加载所有剧集
 * 使用方法：
 * EpisodeFetcher.fetchAll(已加载的剧集列表, 当前页码, 视频ID, 播放器代码, 回调);
 */
public class EpisodeFetcher {
    /**
     * 对外调用入口
     *
     * @param currentList        已加载的剧集列表
     * @param currentPage        当前页码
     * @param videoId            视频ID
     * @param playerCode         播放器代码
     * @param onAllEpisodesReady 加载完成回调
     */
    public static void fetchAll(List<EpisodesEntity> currentList, int currentPage, int videoId, String playerCode,
                                EpisodeCallback onAllEpisodesReady) {
        // Example: a total count of 120, starting from an empty list at page 1, takes pages 1, 2
        // and 3, growing the list to 50, 100 and 120 before the callback fires.
        int pageSize = 50;

        // 发起网络请求获取剧集
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesPlayersEpisodes(currentPage, pageSize, videoId, playerCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<EpisodesEntity>> root) {
                        // 将当前页剧集添加到总列表
                        List<EpisodesEntity> allList = currentList;
                        // The caller's list is mutated and passed on to each recursive call, so
                        // pages accumulate in request order.
                        allList.addAll(root.getData().getList());

                        // 验证是否加载完成
                        if (root.getData().getCount() > allList.size()) {
                            // 未完成 继续加载下一页
                            fetchAll(allList, currentPage + 1, videoId, playerCode, onAllEpisodesReady);
                        } else if (onAllEpisodesReady != null) {
                            // 完成时回调结果
                            onAllEpisodesReady.onEpisodesLoaded(allList);
                        }
                    }
                });
    }

    /**
     * 剧集加载完成回调接口
     */
    public interface EpisodeCallback {
        void onEpisodesLoaded(List<EpisodesEntity> allEpisodes);
    }
}
