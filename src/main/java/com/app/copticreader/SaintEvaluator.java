/*
 * Answers, for one Coptic date, whether each named commemoration falls on it. Each public isX
 * predicate either tests the current date against month/day pairs that repeat every year, tests it
 * against exact dates held by the CopticCalendar passed in, or returns a constant false.
 * modifyDate shifts the date every predicate sees by an offset from the constructor date, and
 * restoreDate puts it back, so a caller can test neighbouring days and then return. isSeason looks
 * a season up in the saint registry and combines the feast test for its saint id with the user's
 * commemoration setting.
 */
package com.app.copticreader;

public class SaintEvaluator {
    /**
     * The date every predicate reads; modifyDate and restoreDate replace it.
     */
    CopticDate m_oCopticDate;
    CopticCalendar m_oOccasions;
    /**
     * The constructor date, kept so that offsets never accumulate.
     */
    CopticDate m_oOriginalCopticDate;
    /**
     * Built over this instance; isFeast hands saint ids to it.
     */
    BeanAccessor m_oReflector = new BeanAccessor(this);
    
    /**
     * The same date object becomes both current and original, so restoreDate returns exactly what
     * was passed in.
     */
    public SaintEvaluator(CopticDate oCopticDate, CopticCalendar oOccasions) {
        m_oCopticDate = oCopticDate;
        m_oOccasions = oOccasions;
        
        m_oOriginalCopticDate = m_oCopticDate;
    }
    
    /**
     * The first argument is compared with getMonth and the second with getDayOfMonth, whatever the
     * year.
     */
    private boolean isDate(int nMonth, int nDay) {
        return m_oCopticDate.getMonth() == nMonth && m_oCopticDate.getDayOfMonth() == nDay; 
    }

    /**
     * Exact-date form, used with the occasion dates from m_oOccasions, which are compared through
     * isEqual rather than by month and day.
     */
    private boolean isDate(CopticDate oCopticDate) {
        return m_oCopticDate.isEqual(oCopticDate);
    }

    private boolean isFeast(String sFeast) {
        return m_oReflector.isProperty(sFeast);
    }
    
    /**
     * Falls back to the user's per-season setting from AppState.
     */
    private boolean shouldDisplaySeason(String sSeason) {
        return AppState.getInstance().getSettings().isCommemorationEnabled(sSeason);
    }
    
    public CopticDate getDate() {
        return m_oCopticDate;
    }
    
    public boolean isAbrahamIsaacJacob() {
        // Matches month 12 day 28 in any year.
        return isDate(12, 28);
    }
    
    public boolean isAllMartyrs() {
        return false;
    }

    public boolean isAllSaints() {
        return false;
    }

    public boolean isAnyApostle() {
        return false;
    }
    
    public boolean isArchangelGabriel() {
        // Mixes exact occasion dates with month/day pairs. Any single match is enough.
        return isDate(m_oOccasions.koiak22) || isDate(7, 30) || isDate(m_oOccasions.paoni26) || isDate(10, 13);
    }

    public boolean isArchangelMichael() {
        // Matches the 12th of every month.
        return m_oCopticDate.getDayOfMonth() == 12;
    }

    public boolean isArchangelRaphael() {
        return isDate(m_oOccasions.nasie3);
    }

    public boolean isArchangelSuriel() {
        return isDate(m_oOccasions.tobi27);
    }
    
    public boolean isFortyNineMartyrs() {
        // Two separate days, month 5 day 26 and month 6 day 5; either one is enough.
        return isDate(5, 26) || isDate(6, 5);
    }
    
    public boolean isFourIncorporealCreatures() {
        return isDate(m_oOccasions.hathor8);
    }
    
    public boolean isFrAbdelmessihElManahri() {
        return isDate(8, 6);
    }
    
    public boolean isHolyCross() {
        return false;
    }
    
    public boolean isKingConstantineAndQueenHelen() {
        // Month 12 day 12 also satisfies isArchangelMichael, since that predicate matches day 12
        // of every month.
        return isDate(7, 28) || isDate(9, 9) || isDate(12, 12);
    }
    
    public boolean isKingDavid() {
        return false;
    }

    public boolean isMartyrsOfAkmim() {
        return false;
    }
    
    public boolean isMartyrsOfFayoum() {
        return false;
    }
    
    public boolean isOneHundredFortyFourThousand() {
        return isDate(5, 3);
    }
    
    public boolean isPatriarch() {
        return false;
    }
    
    public boolean isPopeKyrillos() {
        return isDate(6, 30);
    }
    
    /**
     * Example: for a known season whose saint id passes the feast test, the result is true
     * regardless of settings; otherwise the result is the commemoration setting for sSeason. An
     * unknown season throws instead of returning false.
     */
    public boolean isSeason(String sSeason) {
        StringBuilder sbSaintId = new StringBuilder();
        // hasModifier writes the saint id, which names its feast predicate, into sbSaintId and
        // returns false if the season is unknown.
        if(!AppState.getInstance().getSaintRegistry().hasModifier(sSeason, sbSaintId))
            throw new ReaderException("Unrecognized saint season, '" + sSeason + "'");
        
        StringBuilder sbSaint = new StringBuilder();
        AppState.getInstance().getSaintRegistry().lookupSaint(sSeason, sbSaint);
        return isFeast(sbSaintId.toString()) ? true : shouldDisplaySeason(sSeason);
    }
    
    /**
     * Month 10 day 3 also matches isStGeorge. Predicates are independent, so one date can answer
     * true for several saints.
     */
    public boolean isStAbraam() {
        return isDate(10, 3);
    }
    
    public boolean isStAnthony() {
        return isDate(5, 22) || isDate(12, 4);
    }
    
    public boolean isStApakirAndStJohn() {
        return isDate(6, 6) || isDate(11, 4);
    }
    
    public boolean isStApanoub() {
        return isDate(11, 24);
    }
    
    public boolean isStArsenius() {
        return isDate(9, 13);
    }
    
    public boolean isStAthanasius() {
        return isDate(1, 30) || isDate(9, 7);
    }
    
    /**
     * Month 4 day 8 is shared with isStJuliana and isStSamuelTheConfessor.
     */
    public boolean isStBarbara() {
        return isDate(4, 8);
    }
    
    public boolean isStBashouna() {
        return isDate(9, 24);
    }
    
    public boolean isStBesa() {
        return isDate(12, 6);
    }
    
    public boolean isStCosmas() {
        return isDate(3, 22) || isDate(3, 30) || isDate(10, 22);
    }
    
    public boolean isStCyprianAndStJustina() {
        return isDate(1, 21);
    }
    
    public boolean isStCyrilOfAlexandria() {
        return isDate(11, 3);
    }
    
    public boolean isStDemiana() {
        return isDate(5, 13) || isDate(9, 12);
    }
    
    public boolean isStEskhyron() {
        return isDate(10, 7);
    }
    
    public boolean isStGeorge() {
        return isDate(3, 7) || isDate(8, 23) || isDate(10, 3) || isDate(11, 16);
    }
    
    public boolean isStGeorgeTheZahimian() {
        return isDate(10, 19);
    }
    
    public boolean isStGregoryTheTheologian() {
        return false;
    }
    
    public boolean isStHabibGirgis() {
        return isDate(12, 15);
    }
    
    public boolean isStJohnKame() {
        return isDate(4, 25);
    }
    
    public boolean isStJohnTheBaptist() {
        // Three exact occasion dates plus two month/day pairs; month 6 day 30 also matches
        // isPopeKyrillos.
        return isDate(m_oOccasions.paoni30) || isDate(1, 26) || isDate(6, 30) || isDate(m_oOccasions.paoni2) || isDate(m_oOccasions.thout2);
    }

    public boolean isStJohnTheEvangelist() {
        return isDate(5, 4) || isDate(9, 16);
    }
    
    public boolean isStJohnTheShort() {
        return isDate(2, 20) || isDate(12, 29);
    }
    
    public boolean isStJosephTheCarpenter() {
        return isDate(11, 26);
    }
    
    public boolean isStJuliana() {
        return isDate(4, 8);
    }
    
    public boolean isStJuliusOfEkbehs() {
        return isDate(1, 22) || isDate(2, 25);
    }
    
    public boolean isStKaras() {
        return false;
    }
    
    public boolean isStMacariusOfAlexandria() {
        // Month 7 day 13 is also one of isStMacariusTheGreat's dates.
        return isDate(9, 6) || isDate(7, 13);
    }
    
    public boolean isStMacariusOfEdkow() {
        return isDate(2, 27);
    }
    
    public boolean isStMacariusTheGreat() {
        return isDate(7, 13) || isDate(7, 27) || isDate(5, 8) || isDate(12, 19);
    }
    
    public boolean isStMarina() {
        return isDate(3, 23) || isDate(11, 23);
    }
    
    public boolean isStMark() {
        // Two exact occasion dates plus days 15, 17, 18 and 19 of month 10. Day 15 also matches
        // isStMena, and day 19 matches isStGeorgeTheZahimian.
        return isDate(m_oOccasions.parmoute30) || isDate(m_oOccasions.paope30) || isDate(10, 15) || isDate(10, 17) || isDate(10, 18) || isDate(10, 19);
    }

    /**
     * Day 21 of every month, in the same way isArchangelMichael uses day 12.
     */
    public boolean isStMary() {
        return m_oCopticDate.getDayOfMonth() == 21;
    }
    
    public boolean isStMaryMagdalene() {
        return isDate(11, 28);
    }
    
    public boolean isStMaryOfEgypt() {
        // Same month 8 day 6 as isFrAbdelmessihElManahri.
        return isDate(8, 6);
    }
    
    public boolean isStMaurice() {
        return isDate(1, 25);
    }
    
    public boolean isStMaximusAndStDometius() {
        return isDate(5, 14) || isDate(5, 17);
    }
    
    public boolean isStMena() {
        return isDate(3, 15) || isDate(10, 15) || isDate(11, 1);
    }
    
    public boolean isStMoses() {
        return isDate(10, 24);
    }
    
    public boolean isStNopher() {
        return isDate(10, 16) || isDate(3, 16);
    }
    
    public boolean isStPachomAndStTheodore() {
        return isDate(9, 2) || isDate(9, 14);
    }
    
    public boolean isStParsoumaTheNaked() {
        // Month 13 is tested like any other month, so this matches only when getMonth returns 13.
        return isDate(13, 5);
    }
    
    public boolean isStPaulTheApostle() {
        return false;
    }

    public boolean isStPaulTheHermit() {
        return isDate(6, 2);
    }
    
    public boolean isStPeterAndStPaul() {
        // Exact date only, with no month/day fallback.
        return isDate(m_oOccasions.apostlesFeast);
    }

    public boolean isStPeterSealOfTheMartyrs() {
        return isDate(3, 29);
    }
    
    public boolean isStPhilopaterMercurius() {
        return isDate(3, 25) || isDate(11, 25) || isDate(10, 9);
    }
    
    public boolean isStPishoyAndStPaulOfTammah() {
        return isDate(2, 7) || isDate(11, 8);
    }
    
    public boolean isStRebecca() {
        return isDate(1, 7);
    }
    
    public boolean isStRoweis() {
        return isDate(2, 21);
    }

    public boolean isStSamuelTheConfessor() {
        return isDate(4, 8);
    }
    
    public boolean isStSarapamon() {
        return isDate(3, 28) || isDate(10, 28);
    }
    
    public boolean isStSergiusAndStBacchus() {
        return isDate(2, 4) || isDate(2, 10);
    }
    
    public boolean isStSeverus() {
        return isDate(2, 2) || isDate(4, 10) || isDate(6, 14);
    }
    
    public boolean isStShenuteTheArchimandrite() {
        return isDate(4, 1) || isDate(11, 7);
    }
    
    public boolean isStSimonTheTanner() {
        return false;
    }
    
    public boolean isStStephen() {
        return isDate(m_oOccasions.tobi1) || isDate(m_oOccasions.thout15);
    }
    
    public boolean isStTaklaHaymanout() {
        return isDate(4, 24) || isDate(12, 24);
    }
    
    public boolean isStTheodoreAnatolius() {
        // Month 3 day 20 is shared with isStTheodoreShotep.
        return isDate(5, 12) || isDate(3, 20);
    }

    public boolean isStTheodoreShotep() {
        return isDate(11, 20) || isDate(3, 5) || isDate(3, 20);
    }
    
    public boolean isStThomasTheHermit() {
        return isDate(9, 27);
    }
    
    public boolean isStVerena() {
        return isDate(1, 4);
    }
    
    public boolean isStVeronica() {
        return false;
    }
    
    public boolean isStVictor() {
        return isDate(8, 27) || isDate(10, 5);
    }
    
    public boolean isTwentyFourPriests() {
        return isDate(m_oOccasions.hathor24);
    }
    
    /**
     * Always derived from the original date, so calls do not accumulate. modifyDate(3) then
     * modifyDate(5) gives the original date plus 5 days. Every predicate uses the modified date
     * until restoreDate.
     */
    public void modifyDate(int nDayOffset) {
        m_oCopticDate = m_oOriginalCopticDate.plusDays(nDayOffset);
    }
    
    /**
     * Undoes any modifyDate; it has no effect if no offset was applied.
     */
    public void restoreDate() {
        m_oCopticDate = m_oOriginalCopticDate;
    }
}
