/*
 * Checks the reference-data reads of the 006 DAO layer against the shared database from
 * Db2StandIn. One test seeds a country, state, currency, language and message, with fr_CA names,
 * and reads each of them back. The other seeds fiscal periods and weeks around the current date
 * and reads them by date. Contracts are registered lazily for each query class, and rows come back
 * as maps from name to value.
 */
package com.lanladex.ta.aa.dao;

import static com.lanladex.ta.aa.dao.Db2StandIn.contract;
import static com.lanladex.ta.aa.dao.Db2StandIn.in;
import static com.lanladex.ta.aa.dao.Db2StandIn.rows;
import static com.lanladex.ta.aa.dao.Db2StandIn.sql;
import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.dao.basic.BasicDAO;

/** Country, state, currency, language, message and fiscal calendar reads through BasicDAO contracts. */
public class ReferenceDataDaoTest {

    @BeforeClass
    public static void db2() throws Exception {
        Db2StandIn.start();
    }

    @Test
    public void countryStateCurrencyLanguageMessage() throws Exception {
        // The seeded rows link by code: the country refers to currency CAD, CNTRY_ST ties CA to
        // ON, and the N_CNTRY_ST and NLS_CNTRY rows give fr_CA names for the state and the
        // country.
        sql("INSERT INTO CURNC_TYP VALUES ('CAD')",
            "INSERT INTO CNTRY VALUES ('CA', 'Canada', 'CAD', CURRENT_TIMESTAMP, 'CAN', '124', NULL)",
            "INSERT INTO ST VALUES ('ON', 'Ontario', 35, CURRENT_TIMESTAMP)",
            "INSERT INTO CNTRY_ST VALUES ('CA', 'ON')",
            "INSERT INTO N_CNTRY_ST VALUES ('CA', 'ON', 'fr_CA', 'Ontario (fr)')",
            "INSERT INTO NLS_CNTRY VALUES ('CA', 'fr_CA', 'Canada (fr)')",
            "INSERT INTO LANG VALUES ('fr_CA', 'fr', 'QA', CURRENT_TIMESTAMP)",
            "INSERT INTO MSG VALUES ('QA-001', 'fr_CA', 'Bonjour', 'I', NULL)");

        assertEquals("Canada", rows(ReadCountry.class, in("readCountry", "countryCode", "CA")).get(0).get("countryName"));
        // An existence read returns a Boolean rather than rows: TRUE for the seeded CAD and FALSE
        // for XXX.
        assertEquals(Boolean.TRUE, BasicDAO.getObject(contract(ReadCurrencyTypeForExistence.class), 1,
            in("readCurrencyTypeForExistence", "currencyTypeCode", "CAD")));
        assertEquals(Boolean.FALSE, BasicDAO.getObject(contract(ReadCurrencyTypeForExistence.class), 1,
            in("readCurrencyTypeForExistence", "currencyTypeCode", "XXX")));
        // The list read returns the fr_CA names, so stateName and countryName come from the
        // N_CNTRY_ST and NLS_CNTRY rows, not from ST and CNTRY.
        List<Map<String, Object>> states = rows(ReadCountryStateByInputList.class,
            in("readCountryStateByInputList", "languageCode", "fr_CA", "countryCode", "CA"));
        assertEquals(1, states.size());
        assertEquals("Ontario (fr)", states.get(0).get("stateName"));
        assertEquals("Canada (fr)", states.get(0).get("countryName"));
        assertEquals(35, ((Number) rows(ReadState.class, in("readState", "stateCode", "ON")).get(0).get("stateNumber")).intValue());
        assertEquals("fr", rows(ReadLanguage.class, in("readLanguage", "languageCode", "fr_CA")).get(0).get("isoLanguageCode"));
        assertEquals("Bonjour", rows(ReadMessage.class,
            in("readMessage", "messageNumber", "QA-001", "languageCode", "fr_CA")).get(0).get("messageText"));
    }

    @Test
    public void fiscalCalendarFromCurrentDate() throws Exception {
        // Every date is relative to today, so the current-date selectors find these rows whenever
        // the test runs.
        LocalDate today = LocalDate.now();
        LocalDate monthAgo = today.minusMonths(1);
        // The current period and week cover three days either side of today, and the previous ones
        // cover three days either side of the same day a month earlier, so the two windows never
        // overlap.
        sql("INSERT INTO FSCL_PRD (FSCL_YR, FSCL_PRD_NBR, FSCL_MTH_NM, PRD_WK_CNT, FSCL_PRD_KEY_VAL, PRD_BGN_DT, PRD_END_DT)"
                + " VALUES (2090, 2, 'NOW', 4, '2090-02', DATE '" + today.minusDays(3) + "', DATE '" + today.plusDays(3) + "')",
            "INSERT INTO FSCL_PRD (FSCL_YR, FSCL_PRD_NBR, FSCL_MTH_NM, PRD_WK_CNT, FSCL_PRD_KEY_VAL, PRD_BGN_DT, PRD_END_DT)"
                + " VALUES (2090, 1, 'PREV', 4, '2090-01', DATE '" + monthAgo.minusDays(3) + "', DATE '" + monthAgo.plusDays(3) + "')",
            "INSERT INTO FSCL_YR_WK (FSCL_YR, FSCL_YR_WK_NBR, FSCL_PRD_NBR, FSCL_YR_WK_KEY_VAL, FSCL_PRD_KEY_VAL, WK_BGN_DT, WK_END_DT)"
                + " VALUES (2090, 9, 2, '2090-W09', '2090-02', DATE '" + today.minusDays(3) + "', DATE '" + today.plusDays(3) + "')",
            "INSERT INTO FSCL_YR_WK (FSCL_YR, FSCL_YR_WK_NBR, FSCL_PRD_NBR, FSCL_YR_WK_KEY_VAL, FSCL_PRD_KEY_VAL, WK_BGN_DT, WK_END_DT)"
                + " VALUES (2090, 5, 1, '2090-W05', '2090-01', DATE '" + monthAgo.minusDays(3) + "', DATE '" + monthAgo.plusDays(3) + "')");

        // Week 9 is the only week whose window contains today.
        assertEquals("2090-W09", rows(ReadFiscalYearWeekByCurrentDate.class, in("readFiscalYearWeekByCurrentDate"))
            .get(0).get("fiscalYearWeekKeyValue"));
        // The period read returns both periods of fiscal year 2090, the year of the period that
        // contains today, with period 1 (PREV) first.
        List<Map<String, Object>> year = rows(ReadFiscalPeriodByCurrentDate.class, in("readFiscalPeriodByCurrentDate"));
        assertEquals(2, year.size());
        assertEquals("PREV", year.get(0).get("fiscalMonthName"));
        // The previous-month read finds only week 5, whose window contains the day one month back.
        List<Map<String, Object>> previous = rows(ReadFiscalWeekByPreviousMonth.class, in("readFiscalWeekByPreviousMonth"));
        assertEquals(1, previous.size());
        assertEquals("2090-W05", previous.get(0).get("fiscalYearWeekKeyValue"));
        // This test inserts no architecture row, yet it expects exactly one.
        assertEquals(1, rows(ReadApplicationArchitecture.class, in("readApplicationArchitecture")).size());
    }
}
