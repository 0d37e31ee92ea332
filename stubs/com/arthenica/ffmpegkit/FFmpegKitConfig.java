// Stand-in for FFmpegKit's FFmpegKitConfig (not served): keeps the statistics callback; with no
// ffmpeg running here it is never called.
package com.arthenica.ffmpegkit;

public final class FFmpegKitConfig {

    public interface StatisticsCallback {
        void apply(Statistics statistics);
    }

    /** Progress of a running command: time is the media time processed so far. */
    public static final class Statistics {
        private final double time;

        Statistics(double time) {
            this.time = time;
        }

        public double getTime() {
            return time;
        }
    }

    static volatile StatisticsCallback statisticsCallback;

    private FFmpegKitConfig() {}

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
