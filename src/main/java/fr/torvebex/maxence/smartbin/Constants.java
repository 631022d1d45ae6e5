package fr.torvebex.maxence.smartbin;

/**
 * Thresholds are compared with >= and must stay ordered bronze < argent < or for the tier branches
 * to make sense.
 */
public class Constants {

    //Achievements achieved for 100 bottles or cans
    public static int BRONZE_BOTTLES_ACHIEVEMENT = 100;
    public static int BRONZE_CANS_ACHIEVEMENT = 100;

    //Achievements achieved for 1000 bottles or cans
    public static int ARGENT_BOTTLES_ACHIEVEMENT = 1000;
    public static int ARGENT_CANS_ACHIEVEMENT = 1000;

    //Achievements achieved for 10000 bottles or cans
    public static int OR_BOTTLES_ACHIEVEMENT = 10000;
    public static int OR_CANS_ACHIEVEMENT = 10000;
}
