package com.torbelio.android.plan.activity.map.web;

 final class SearchViewRunnable implements Runnable {

        private final CityMapActivity.CityMapJsInterface jsBridge;

        SearchViewRunnable(CityMapActivity.CityMapJsInterface jsBridge) {
            this.jsBridge = jsBridge;
        }

        @Override
        public void run() {
            // Done on the UI thread because it resizes a view.
            CityMapActivity.wrapContent(jsBridge.activity.mTvSearch);
        }

    }
