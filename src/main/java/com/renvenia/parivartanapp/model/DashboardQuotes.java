package com.renvenia.parivartanapp.model;

/**
 * Reply to dashboardQuotes. No screen reads any of its values, so it declares none.
 */
public class DashboardQuotes {
}
