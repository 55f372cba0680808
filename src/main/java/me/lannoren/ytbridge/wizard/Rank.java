/*
 * Describes one configured rank tier: id, name, promote and demote entries, and the thresholds a
 * channel must reach. hasRequirements compares a channel Statistic with those thresholds and
 * returns the first unmet one as a Result, or null when all are met; a threshold of 0 is not
 * checked. getBestAvailable runs that check for every rank in Config.ranks and returns the
 * qualifying rank with the highest id, and fromID looks a rank up by id.
 */
package me.lannoren.ytbridge.wizard;

import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.u441onnection.objects.Video;

public class Rank {

    private final int id;
    private final String name;
    private final String[] promote;
    private final String[] demote;
    private final int subs;
    private final int views;
    private final int videos;
    private final int averageviews;
    private final int specialvideos;

    public Rank(int id, String name, String[] promote, String[] demote,
            int subs, int views, int videos, int averageviews,
            int specialvideos) {
        this.id = id;
        this.name = name;
        this.promote = promote;
        this.demote = demote;
        this.subs = subs;
        this.views = views;
        this.videos = videos;
        this.averageviews = averageviews;
        this.specialvideos = specialvideos;
    }

    /**
     * Example: rank 1 needing 100 subscribers, rank 2 needing 1000, and a channel with 500 give
     * highestID 1 and return rank 1. When no rank qualifies highestID stays 0, so the result is a
     * rank with id 0 if one is configured and null otherwise.
     */
    public static Rank getBestAvailable(Statistic statistic) {
        int highestID = 0;
        boolean found = false;

        for (Rank r : Config.ranks) {
            Result res = r.hasRequirements(statistic);
            if (res != null)
                continue;
            found = true;
            // Keeps the larger id, so the order of Config.ranks does not matter; with duplicate
            // ids the second loop returns the first one listed.
            if (highestID >= r.getId())
                continue;

            highestID = r.getId();
        }

        for (Rank r : Config.ranks) {
            if (r.getId() == highestID)
                return r;
        }
        return null;
    }

    /**
     * Linear search; null when no configured rank has this id.
     */
    public static Rank fromID(int id) {
        for (Rank r : Config.ranks) {
            if (r.getId() == id)
                return r;
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String[] getPromote() {
        return this.promote;
    }

    public String[] getDemote() {
        return this.demote;
    }

    public int getSubs() {
        return this.subs;
    }

    public int getViews() {
        return this.views;
    }

    public int getVideos() {
        return this.videos;
    }

    public int getAverageviews() {
        return this.averageviews;
    }

    public int getSpecialvideos() {
        return this.specialvideos;
    }

    /**
     * Checks run in the order subscribers, views, videos, average views, special videos, so only
     * the first shortfall is reported.
     */
    public Result hasRequirements(Statistic statistic) {
        if (subs != 0) {
            if (statistic.getSubscriberCount() < subs)
                return Result.NOSUBS;
        }
        if (views != 0) {
            if (statistic.getViewCount() < views)
                return Result.NOVIEWS;
        }
        if (videos != 0) {
            if (statistic.getVideoCount() < videos)
                return Result.NOVIDEOS;
        }
        if (averageviews != 0) {
            // Integer division, for example 1050 views over 10 videos gives 105. A channel with
            // zero videos has no average and fails.
            if (statistic.getVideoCount() == 0 || statistic.getViewCount() / statistic.getVideoCount() < averageviews)
                return Result.NOAVARAGEVIEWS;
        }
        // Special videos are counted among the channel's uploads, which are fetched only when this
        // threshold is set.
        if (specialvideos != 0) {
            int amount = 0;
            for (Video v : YouTubeBridge.i.youtube.getUploads(
                    statistic.getIdentity(), false)) {
                // A configured title other than None decides alone and the description is then not
                // read; the description is matched only when the title is None. Both matches
                // ignore case, and with both set to None no video counts.
                if (!Config.specialVideoTitle.equals("None")) {
                    if (v.getTitle().toLowerCase()
                            .contains(Config.specialVideoTitle.toLowerCase()))
                        amount++;
                    continue;
                }

                if (!Config.specialVideoDescription.equals("None")) if (v
                        .getDescription()
                        .toLowerCase()
                        .contains(Config.specialVideoDescription.toLowerCase()))
                    amount++;
            }

            if (amount < specialvideos)
                return Result.NOSPECIALVIDEO;
        }
        return null;
    }

}
