/*
 * Fronts several AdSource implementations and forwards each show, hide and preload call to
 * whichever source is current for that ad type. It rewrites the arguments to an empty slot plus
 * the chosen ad id. The ordered source names and their ad ids are read lazily from the caller's
 * params the first time a type is used, then cached in per-type maps. onAdFailed rotates a type to
 * the next configured name and retries through the saved params, while onAdClosed resets it to the
 * first name. onApplicationCreate must run before any ad call, because it registers the sources
 * that name lookup and list length depend on.
 */
package app.ad.mix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.AdSource;

// 广告类型: 1 横幅, 2 激励视频, 3 插屏, 4 开屏
public class AdMixManager extends AdSource {

    /// 映射关系  key 广告类型 ,广告源名 list
    private Map<Integer, ArrayList<String>> sourceListsByType = new HashMap<>();
    private Map<String, AdSource> sourcesByName = new HashMap<>(); // 多源管理类中才有的属性
    private Map<Integer, String> currentSourceNames = new HashMap<>(); // 每个广告类型的当前广告源名
    private Map<Integer, Integer> switchTimes = new HashMap<>();
    /**
     * Holds at most one entry, because onAdFailed clears the whole map before storing the new
     * count.
     */
    private Map<Integer, Integer> noAdCounts = new HashMap<>(); // 广告失败次数
    /**
     * Last params passed for video, interstitial and banner calls; retryLoad replays them after a
     * source switch, and retries nothing for a type whose params are still null.
     */
    private String[] videoParams = null;
    private String[] interstitialParams = null;
    private String[] bannerParams = null;
    /**
     * Set by showBanner and cleared by hideBanner, so a banner retry only shows again while the
     * caller still wants one.
     */
    private boolean bannerWanted = false;

    /// 获取当前后台配置广告源的第 i 个广告源的广告 id
    private String getSourceAdId(int iAdType, String[] prams) {
        // Maps the current source name to its 1-based position in the list, so the id key pairs
        // with the matching ad_source_N entry. With list [TopOn, Csj] and current Csj, index
        // becomes 2 and ad_id_2 is read. If the name is not in the list, index stays 0 and the key
        // is ad_id_0. With duplicate names the last match wins, since the loop does not stop.
        loadSourceNames(iAdType, prams);
        initCurrentSource(iAdType, prams);
        String sAdSource = currentSourceNames.get(iAdType); // 当前广告源名
        ArrayList<String> sourceList = sourceListsByType.get(iAdType); // 多源
        int index = 0;
        for (int i = 0; i < sourceList.size(); i++)
            if (sAdSource.equals(sourceList.get(i)))
                index = i + 1;
        return getStringArgOr(prams, "ad_id_" + index); // "ad_id_" + 1 等等
    }
    /// 获取当前广告源
    private AdSource getSource(int iAdType, String[] prams) {
        // Returns null when the current name was not registered in initSources; every caller
        // checks for null and then forwards nothing.
        loadSourceNames(iAdType, prams);
        initCurrentSource(iAdType, prams);
        String sAdSource = currentSourceNames.get(iAdType); // 拿到广告源名
        return sourcesByName.get(sAdSource); // 根据广告源名配对广告源类
    }
    /// 初始化广告源
    private void initSources() {
        // These keys must match the names in the ad_source_N params and the name a source passes
        // when it reports a failure, as TopOnAdSource does with "TopOn".
        sourcesByName.put("TopOn", new TopOnAdSource());
        sourcesByName.put("Csj", new CsjAdSource());
        sourcesByName.put("youlianghui", new YoulianghuiAdSource());
    }
    /// 读取配置的广告源名列表,存入 sourceListsByType 属性
    private void loadSourceNames(int iAdType, String[] prams) {
        // Runs once per ad type, so changed source names in later params for the same type have no
        // effect.
        if (sourceListsByType.containsKey(iAdType))
            return;
        ArrayList<String> adSourceList = new ArrayList<>(); // 单个的广告源存在集合中
        // The list length is capped at the number of registered sources. This relies on onApplicationCreate()
        // having filled sourcesByName first, otherwise the list is empty.
        int iSize = sourcesByName.size();
        for (int i=0;i<iSize;i++) { // 最多循环 sourcesByName 中广告源的个数次
            String sAdSource = getStringArgOr(prams, "ad_source_" + (i+1)); // 从配置值中拿广告源名字
            // The first blank name ends the list: ad_source_1 set, ad_source_2 blank and
            // ad_source_3 set yields a one-entry list.
            if (sAdSource.trim().equals(""))
                break;
            adSourceList.add(sAdSource);
        }
        logInfo("initAdSource iAdType:" + iAdType + " adSourceList:" + adSourceList);
        // An empty list is cached too and is not read again.
        sourceListsByType.put(iAdType, adSourceList);
    }
    /// 初始化当前广告源,默认为第 1 个广告源
    private void initCurrentSource(int iAdType, String[] prams) {
        // Kept once set; only onAdFailed changes it and only onAdClosed removes it.
        if (currentSourceNames.containsKey(iAdType))
            return;
        // With params, the name comes straight from ad_source_1 rather than from the cached list.
        // Null params, as passed by onAdFailed and onAdClosed, take the list's first entry
        // instead, which needs loadSourceNames to have run for this type.
        if (prams != null)
            currentSourceNames.put(iAdType, getStringArgOr(prams, "ad_source_1"));
        else
            currentSourceNames.put(iAdType, sourceListsByType.get(iAdType).get(0)); // 给当前放第 1 个广告源
    }

    @Override
    public void showBanner(String[] prams) {
        // Saved before the lookup so retryLoad can show the banner again with these params after a
        // source switch.
        bannerParams = prams;
        bannerWanted = true;
        AdSource adSource = getSource(1, prams); // 获取广告源
        String sAdId = getSourceAdId(1, prams); // 获取广告源广告的 id
        String sSlideTime = getStringArgOr(prams, "slideTime");
        String sRefreshTime = getStringArgOr(prams, "refreshTime");
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " showBanner sAdId:" + sAdId);
            // Position 0 is left empty; the source reads the ad id from position 1, followed by
            // the slide and refresh times.
            adSource.showBanner(new String[] {"", sAdId, sSlideTime, sRefreshTime});
        }
    }

    @Override
    public void showInterstitialAd(String[] prams) {
        interstitialParams = prams;
        AdSource adSource = getSource(3, prams);
        String sAdId = getSourceAdId(3, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " showInterstitialAd sAdId:" + sAdId);
            adSource.showInterstitialAd(new String[] {"", sAdId});
        }
    }

    @Override
    public void showOpenAd(String[] prams) {
        // Open-ad params are not saved, so retryLoad does nothing for type 4 after a switch.
        AdSource adSource = getSource(4, prams);
        String sAdId = getSourceAdId(4, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " showOpenAd sAdId:" + sAdId);
            adSource.showOpenAd(new String[] {"", sAdId});
        }
    }

    @Override
    public void showVideo(String[] prams) {
        videoParams = prams;
        AdSource adSource = getSource(2, prams);
        String sAdId = getSourceAdId(2, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " showVideo sAdId:" + sAdId);
            adSource.showVideo(new String[] {"", sAdId});
        }
    }

    /// 尝试重新加载广告,当广告加载失败时将尝试重新加载广告
    public void retryLoad(int iAdType) {
        // Video and interstitial are preloaded rather than shown again, so a switch only readies
        // the new source. The banner is shown again, but only while bannerWanted is still set.
        if (iAdType == 2) {
            if (videoParams != null)
                preLoadVideo(videoParams);
            return;
        }
        if (iAdType == 3) {
            if (interstitialParams != null)
                preLoadIntersitialAd(interstitialParams);
            return;
        }
        if (iAdType == 1) {
            if(bannerParams != null && bannerWanted)
                showBanner(bannerParams);
        }
    }

    @Override
    public void hideBanner(String[] prams) {
        // Cleared first so a later banner retry will not show it again.
        bannerWanted = false;
        // Called only for its side effects of caching the list and current name that getSourceAdId
        // needs; the returned source is not used.
        getSource(1, prams);
        String sAdId = getSourceAdId(1, prams);
        String[] hideParams = {"", sAdId};

        // Every registered source is asked to hide, not only the current one, so a banner left by
        // a source used before a switch is also removed.
        Iterator<AdSource> adSourceIterator = sourcesByName.values().iterator();
        while (adSourceIterator.hasNext()) {
            AdSource adSource = adSourceIterator.next();
            adSource.hideBanner(hideParams);
        }
    }

    @Override
    public void hideOpenAd(String[] prams) {
        AdSource adSource = getSource(4, prams);
        String sAdId = getSourceAdId(4, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " hideOpenAd sAdId:" + sAdId);
            adSource.hideOpenAd(new String[] {"", sAdId});
        }
    }

    @Override
    public void hideVideo(String[] prams) {
        videoParams = prams;
        AdSource adSource = getSource(2, prams);
        String sAdId = getSourceAdId(2, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " hideVideo sAdId:" + sAdId);
            adSource.hideVideo(new String[]{"", sAdId});
        }
    }

    @Override
    public void onActivityDestroy() {
        // Each source gets the activity again before its own destroy hook runs.
        Iterator<AdSource> adSourceIterator = sourcesByName.values().iterator();
        while (adSourceIterator.hasNext()) {
            AdSource adSource = adSourceIterator.next();
            // 把 activity 传给广告源
            adSource.setActivity(activity);
            adSource.onActivityDestroy();
        }
    }

    @Override // 多源管理类对初始化的实现
    public void onApplicationCreate() {
        // Must run before any other call: it fills sourcesByName, whose size bounds both the
        // configured list length and the number of source switches.
        initSources(); // sourcesByName 集合这个属性所有的单个对象都是顶级广告源的子类
        Iterator<AdSource> adSourceIterator = sourcesByName.values().iterator(); // 得到迭代器
        while (adSourceIterator.hasNext()) {
            AdSource adSource = adSourceIterator.next();
            // 把 context 传给广告源
            adSource.setApplication(application);
            adSource.onApplicationCreate();
        }
    }

    @Override
    public void onActivityCreate() {
        Iterator<AdSource> adSourceIterator = sourcesByName.values().iterator();
        while (adSourceIterator.hasNext()) {
            AdSource adSource = adSourceIterator.next();
            // 把 activity 传给广告源
            adSource.setActivity(activity);
            adSource.onActivityCreate();
        }
    }

    @Override
    public void onAdFailed(int iAdType, String sNoAdSource) {
        // Null params make a type with no current name fall back to the first cached list entry.
        initCurrentSource(iAdType, null); // 确保当前广告源已初始化
        String sAdSource = currentSourceNames.get(iAdType); // 拿到对应广告源名
        // A failure from a source that is no longer current is ignored, so a late callback from a
        // source already switched away from cannot cause a second switch.
        if (!sAdSource.equals(sNoAdSource)) {
            logMessage("onNoAd enter return NoAdSource:" + sNoAdSource + " sCurAdSource:" + sAdSource);
            return;
        }
        int iNoAdCount = 0;
        if(noAdCounts.containsKey(iAdType))
            iNoAdCount = noAdCounts.get(iAdType);
        noAdCounts.clear(); // 清空之前所有广告类型的失败次数
        // Example: a count of 1 for type 2 becomes 2 after this failure, and any count kept for
        // type 3 is dropped.
        noAdCounts.put(iAdType, iNoAdCount + 1);
        // iNoAdCount is the value before this failure, so with three registered sources switching
        // happens on the first three failures and stops from the fourth on, until onAdClosed
        // clears the count.
        if(iNoAdCount >= sourcesByName.size()) // 失败次数达到广告源数量时不再切换
            return;
        ArrayList<String> sourceList = sourceListsByType.get(iAdType); // 配置广告源 list
        // Example with list [TopOn, Csj, youlianghui] and current youlianghui: the match is at
        // index 2, index 3 is out of range, so the name wraps to TopOn. If the current name is not
        // in the list, nothing matches and the name is kept.
        for (int i=0;i<sourceList.size();i++) { // 轮询
            if (sAdSource.equals(sourceList.get(i))) { // 第一次循环 sAdSource 为当前广告源
                sAdSource = sourceList.get(i + 1 < sourceList.size() ? i + 1 : 0); // 是否有下一个广告源,有就使用下一个广告源,没有使用第 1 个广告源
                break;
            }
        }
        logMessage("onNoAd  switch to NextSource:" + sAdSource +  " iAdType:" + iAdType + " switchAdSourceTime:" + switchTimes.get(iAdType) + " adSourceList:" + sourceList);
        currentSourceNames.put(iAdType, sAdSource); // 保存该广告类型的当前广告源
        // The retry goes through the saved params; getSource then resolves to the new current
        // name, because initCurrentSource keeps the entry just stored.
        retryLoad(iAdType);
    }

    @Override
    public void onAdClosed(int iAdType) {
        logInfo("onAdClosed iAdType:" + iAdType);
        // Removing both entries makes initCurrentSource rebuild the name from the list's first
        // entry, so the next load starts from the first configured source with a fresh failure
        // count.
        noAdCounts.remove(iAdType);
        currentSourceNames.remove(iAdType);
        initCurrentSource(iAdType, null); // 重新初始化广告类型对应的当前广告源
        retryLoad(iAdType);
    }

    @Override
    public void preLoadIntersitialAd(String[] prams) {
        // Stored so that a source switch after a failure can preload again with these params.
        interstitialParams = prams;
        AdSource adSource = getSource(3, prams);
        String sAdId = getSourceAdId(3, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " preLoadInterstitialAd sAdId:" + sAdId);
            adSource.preLoadIntersitialAd(new String[] {"", sAdId});
        }
    }

    @Override
    public void preLoadOpenAd(String[] prams) {
        AdSource adSource = getSource(4, prams);
        String sAdId = getSourceAdId(4, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " preLoadOpenAd sAdId:" + sAdId);
            adSource.preLoadOpenAd(new String[] {"", sAdId});
        }
    }

    @Override
    public void preLoadVideo(String[] prams) {
        videoParams = prams;
        AdSource adSource = getSource(2, prams);
        String sAdId = getSourceAdId(2, prams);
        if (adSource != null) {
            logInfo(adSource.getClass().getName() + " preLoadVideo sAdId:" + sAdId);
            adSource.preLoadVideo(new String[] {"", sAdId});
        }
    }

}
