-- Sample rows: store 01 has two individuals (mode 2) and an institution (mode 3); store 02 has one of each.
INSERT INTO customer (client_no, name, mode) VALUES
    ('01-0001', 'JUAN DELA CRUZ', 2),
    ('01-0002', 'MARIA SANTOS', 2),
    ('01-0003', 'JUAN TRADING CORP', 3),
    ('02-0001', 'JUAN REYES', 2),
    ('02-0002', 'JUAN HOLDINGS INC', 3);
INSERT INTO transaction_form (tx_form_no, client_no, tx_application_date) VALUES
    ('F-0001', '01-0001', DATE '2026-01-15'),
    ('F-0002', '01-0001', DATE '2026-02-01'),
    ('F-0003', '01-0002', DATE '2026-03-10'),
    ('F-0004', '01-0003', DATE '2026-04-20'),
    ('F-0005', '02-0001', DATE '2026-05-05');
INSERT INTO personal_info (form_no, person_type, name) VALUES
    ('F-0001', 'CM1', 'PEDRO DELA CRUZ'),
    ('F-0001', 'CM2', 'ANA DELA CRUZ'),
    ('F-0004', 'CM1', 'ROSA TRADING');
