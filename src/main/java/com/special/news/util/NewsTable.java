package com.special.news.util;

import com.special.news.flags.AppConfig;

/** Another name of {@link AppConfig}, which gives the storage its context. */
public class NewsTable extends AppConfig {
}
