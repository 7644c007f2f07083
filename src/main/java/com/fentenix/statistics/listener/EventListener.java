package com.fentenix.statistics.listener;

public interface EventListener {
}
