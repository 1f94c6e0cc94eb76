/*
 * Checks the main screen's bookkeeping rules against preferences written before the activity
 * starts: task, day and month percentages, weekday exemptions, the three sorts, importing last
 * month's tasks, and reading version 4 and version 2 backups. Each test seeds preference keys
 * through the AppTest helpers, starts DailyTaskTracker, calls one public method and reads the
 * result back from the screen, the app's arrays or the stored strings. A month's key is its year
 * index times 100 plus its month, so March 2016 is 202. A task's day cells sit under data plus
 * that key times 1000 plus the task index, so task 1 of December 2015 is data111001. Stored lists
 * end with a comma and a blank.
 */
package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RulesTest extends AppTest {

    @Test
    public void taskDayAndMonthPercentages() {
        // Task A reads Y,N,Y, task B only E and B, task C N,N,Y; the days after those given stay
        // B, as the startsWith checks further down show.
        seed("A,B,C", "A,A,A", days("Y", "N", "Y"), days("E", "B", "B"), days("N", "N", "Y"));
        DailyTaskTracker app = start();
        // Tasks: Y and N count, 2 of 3 truncates to 66, no Y or N shows nothing.
        assertEquals("66%", text(app.taskPercentCompleted[0]));
        assertEquals("", text(app.taskPercentCompleted[1]));
        assertEquals("33%", text(app.taskPercentCompleted[2]));
        // Days: the share of the tasks not E or B that are not N; a day of only E and B is blank.
        assertEquals("50%", text(app.DailyCompletion[0]));
        assertEquals("0%", text(app.DailyCompletion[1]));
        assertEquals("100%", text(app.DailyCompletion[2]));
        assertEquals("", text(app.DailyCompletion[3]));
        app.calculateMonthPercentage();
        // Both the cell share (3 Y among 6 Y-or-N cells) and the mean of the day shares 50, 0 and
        // 100 give 50, so this case does not tell those two ways apart.
        assertEquals(50, app.currentMonthPercent);

        seed("A", "A", days("E", "B"));
        app = start();
        app.calculateMonthPercentage();
        // -1 marks a month with no Y or N cell at all.
        assertEquals(-1, app.currentMonthPercent);
    }

    @Test
    public void unscheduledWeekdaysTurnBlankCellsExempt() {
        // 1 March 2016 is a Tuesday, the third flag; 8 March too.
        seed("Gym", "A", days("B", "B", "B", "B", "B", "B", "B", "Y"));
        // The seven flags start on Sunday, and the last entry is the blank that ends every stored
        // list.
        prefs().edit().putString("taskDays202", "true,true,false,true,true,true,true, ").commit();
        DailyTaskTracker app = start();
        // Day 0 is March 1, an unscheduled Tuesday, so its B becomes E. Day 1, a Wednesday, keeps
        // its B. Day 7, the next Tuesday, keeps its Y because only B cells are turned.
        assertEquals("E", app.attendanceArray1[0][0]);
        assertEquals("B", app.attendanceArray1[0][1]);
        assertEquals("Y", app.attendanceArray1[0][7]);
    }

    @Test
    public void sortsKeepTiesInOrder() {
        // Percentages: beta 1 Y of 2 (50), Alpha no cells (-1), same 1 of 2 (50), Same 1 of 1
        // (100).
        seed("beta,Alpha,same,Same", "B,a,B,A", days("Y", "N"), days(), days("N", "Y"), days("Y"));
        DailyTaskTracker app = start();
        app.sortStudentsAlphabetically();
        // The name sort ignores case and is stable: a case-sensitive sort would put Same before
        // beta, and same stays ahead of Same because it came first.
        assertEquals("Alpha,beta,same,Same, ", prefs().getString("tasks202", ""));
        app.sortStudentsPercent();
        // 100% first, the two 50% tasks in their order, no data (-1) last.
        assertEquals("Same,beta,same,Alpha, ", prefs().getString("tasks202", ""));
        app.sortStudentsCategory();
        // The category sort also ignores case: A and a tie and keep the order the percent sort
        // left (Same before Alpha), then the two B tasks keep theirs.
        assertEquals("Same,Alpha,beta,same, ", prefs().getString("tasks202", ""));
        assertEquals("A,a,B,B, ", prefs().getString("taskCategories202", ""));
        // Day cells move with their task: same's N,Y now sits at index 3.
        assertTrue(prefs().getString("data202003", "").startsWith("N,Y,"));
    }

    /**
     * Builds a stored list of prefix0 to prefix(count-1) ending in the comma and blank the app
     * writes; a count of 0 gives a lone blank.
     */
    static String names(String prefix, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) list.append(prefix).append(i).append(',');
        return list + " ";
    }

    @Test
    public void importStopsPastNinetyNineTasksAndAtTheFirstMonth() {
        // March holds 49 tasks and February 51. 49 plus 51 is 100, one past what the import
        // allows, so it is refused and March keeps 49.
        prefs().edit().putInt("firstRunDialog", 10).putInt("taskNumber202", 49).putString("tasks202", names("M", 49))
                .putString("taskCategories202", names("A", 49).replaceAll("A\\d+", "A"))
                .putInt("taskNumber201", 51).putString("tasks201", names("F", 51))
                .putString("taskCategories201", names("A", 51).replaceAll("A\\d+", "B")).commit();
        DailyTaskTracker app = start();
        app.importLastMonthTasks();
        assertEquals(app.getString(R.string.TooManyTasksToImport), toast());
        assertEquals(49, prefs().getInt("taskNumber202", 0));
        // With 50 in February the total is exactly 99. The imported tasks are appended after
        // March's own, so February's index 49 lands at 98 with its category B.
        prefs().edit().putInt("taskNumber201", 50).commit();
        app.importLastMonthTasks();
        assertEquals(99, app.taskNumber);
        assertEquals("F49", app.taskNamesArray[98]);
        assertEquals("B", app.taskCategoryArray[98]);

        app.current_year = 0;
        app.current_month = 0;
        app.newUpdateValues();
        app.importLastMonthTasks();
        assertEquals(app.getString(R.string.CantImportFromFirstMonthWarning), toast());
        // December 2014 is year index 0, month 11: its keys end in 11.
        prefs().edit().putInt("taskNumber11", 1).putString("tasks11", "December, ").putString("taskCategories11", "C, ").commit();
        // Year index 1, month 0 is January 2015, key 100. The month before it is December 2014,
        // key 11, so the import crosses the year boundary.
        app.current_year = 1;
        app.newUpdateValues();
        app.importLastMonthTasks();
        assertEquals(1, prefs().getInt("taskNumber100", 0));
        assertEquals("December", app.taskNamesArray[0]);
    }

    @Test
    public void versionFourBackupIsReadBackWhole() throws Exception {
        // January 2014 is year index 0, month 0: its keys end in 0.
        prefs().edit().putInt("taskNumber0", 1).putString("tasks0", "Old, ").putString("taskCategories0", "B, ")
                .putString("data0", days("Y", "N"))
                .putInt("taskNumber111", 2).putString("tasks111", "Dec,Ember, ").putString("taskCategories111", "C,J, ")
                .putString("taskDays111", "true,true,true,true,true,true,true,false,false,true,true,true,true,true, ")
                .putString("data111001", days("E", "Y"))
                .putString("categoryNames", "Job,,Gym,D,E,F,G,H,I, ")
                .putString("categoryColors", " ,1,2,3,4,5,6,7,8,9,10, ").commit();
        // Only March 2016 comes from seed. The other months written above give the backup the
        // first month, a later year with weekday flags, and both category lists.
        seed("Now", "A", days("N"));
        DailyTaskTracker app = start();
        File file = new File(Environment.getExternalStorageDirectory(), "whole.txt");
        // Writes every stored month and both category lists to one file. The edits after it
        // overwrite or remove each of them, so every check below relies on readCSV restoring them.
        app.SaveCSV(file.getPath(), "noemail");
        prefs().edit().putString("tasks0", "X, ").putString("data0", days()).putString("tasks111", "X,Y, ")
                .putString("taskDays111", "").putString("data111001", days()).remove("categoryNames").remove("categoryColors")
                .putString("tasks202", "X, ").commit();

        app.readCSV(file.getPath());
        assertEquals("Old, ", prefs().getString("tasks0", ""));
        assertTrue(prefs().getString("data0", "").startsWith("Y,N,B,"));
        assertEquals("Dec,Ember, ", prefs().getString("tasks111", ""));
        assertEquals("C,J, ", prefs().getString("taskCategories111", ""));
        assertEquals("true,true,true,true,true,true,true,false,false,true,true,true,true,true, ", prefs().getString("taskDays111", ""));
        assertTrue(prefs().getString("data111001", "").startsWith("E,Y,B,"));
        // Empty entries survive the round trip: the empty second category name here and the
        // leading blank colour on the next line.
        assertEquals("Job,,Gym,D,E,F,G,H,I, ", prefs().getString("categoryNames", ""));
        assertEquals(" ,1,2,3,4,5,6,7,8,9,10, ", prefs().getString("categoryColors", ""));
        // tasks202 was overwritten with X, yet the grid shows Now, so readCSV also reloads the
        // current month on screen.
        assertEquals("Now", text(app.taskNames[0]));
        assertEquals("N", app.attendanceArray1[0][0]);
    }

    @Test
    public void versionTwoBackupFillsTwoYearsWithEveryWeekday() throws Exception {
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // The header is the version line, then the category names and the colours. Each month line
        // is followed by its task lines, of name, category and day cells, and then a blank line.
        // Only March 2015 has a 1 and one task line.
        StringBuilder backup = new StringBuilder("Version 2\nWork,Home,Gym,D,E,F,G,H,I,\n1,2,3,4,5,6,7,8,9,10,\n");
        // Loop years 0 and 1 are year indexes 0 and 1, so March of the second is key 102.
        for (int year = 0; year < 2; year++) {
            for (int month = 0; month < 12; month++) {
                boolean march2015 = year == 1 && month == 2;
                backup.append(months[month]).append(march2015 ? ",1,31,\n" : ",0,30,\n");
                if (march2015) backup.append("Old,B,").append(days("Y", "N")).append('\n');
                backup.append('\n');
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "v2.txt");
        Files.write(file.toPath(), backup.toString().getBytes());
        seed("Now", "A", days());
        DailyTaskTracker app = start();
        app.readCSV(file.getPath());
        assertEquals(1, prefs().getInt("taskNumber102", 0));
        assertEquals("Old, ", prefs().getString("tasks102", ""));
        assertEquals("B, ", prefs().getString("taskCategories102", ""));
        // Version 2 carries no weekday flags, so every weekday is set for the imported task.
        assertEquals("true,true,true,true,true,true,true, ", prefs().getString("taskDays102", ""));
        assertTrue(prefs().getString("data102000", "").startsWith("Y,N,B,"));
        // The ten colours come back with a blank entry put in front, the same layout the version 4
        // backup keeps.
        assertEquals(" ,1,2,3,4,5,6,7,8,9,10, ", prefs().getString("categoryColors", ""));
        assertEquals("Now", text(app.taskNames[0]));
    }
}
