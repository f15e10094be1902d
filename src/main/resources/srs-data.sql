-- Reference data that the jobs read and no job writes, loaded by
-- za.co.garvevan.database.DatabaseLoader after the schema and the entity tables.

-- ==== persistence: srs ====
-- The system properties that ServerManagement reads: the system starts online, and the scheduled
-- communication report has not run yet.
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SYSTEM_MODE', 'ONLINE_MODE');
INSERT INTO SRS.SYSTEM_PROPERTY (NAME, PROPERTY_VALUE) VALUES ('SCHEDULED_COMM_LAST_REPORT_DATE', NULL);

-- ==== persistence: rating ====
-- The SRS monthly commission calculation calendar (version 2): calendar months from 2000 to 2049.
INSERT INTO SRS.CICALCULATIONDATEVIEW (ID, VERSIONID, YEAR, MONTH, FIRSTDAYOF, LASTDAYOF)
    SELECT N + 1, 2, 2000 + N / 12, MOD(N, 12) + 1, DATEADD('month', N, DATE '2000-01-01'), LAST_DAY(DATEADD('month', N, DATE '2000-01-01'))
    FROM UNNEST(SEQUENCE_ARRAY(0, 599, 1)) AS M (N);
-- The SARS tax years (kind 1): 1 March to the end of February.
INSERT INTO RATING.TAX_YEAR (TAX_YEAR_KIND, START_DATE, END_DATE)
    SELECT 1, DATEADD('year', N, DATE '2000-03-01'), DATEADD('day', -1, DATEADD('year', N + 1, DATE '2000-03-01'))
    FROM UNNEST(SEQUENCE_ARRAY(0, 48, 1)) AS Y (N);
-- The Liberty tax years (kind 2): the calculation months from March to the next February.
INSERT INTO RATING.TAX_YEAR (TAX_YEAR_KIND, START_DATE, END_DATE)
    SELECT 2, S.FIRSTDAYOF, E.LASTDAYOF FROM SRS.CICALCULATIONDATEVIEW S
    JOIN SRS.CICALCULATIONDATEVIEW E ON E.VERSIONID = S.VERSIONID AND E.YEAR = S.YEAR + 1 AND E.MONTH = 2
    WHERE S.VERSIONID = 2 AND S.MONTH = 3;
