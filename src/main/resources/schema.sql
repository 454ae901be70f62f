CREATE TABLE IF NOT EXISTS customer (
    client_no VARCHAR(20) PRIMARY KEY,
    name VARCHAR(100) NOT NULL,
    mode INT NOT NULL
);

CREATE TABLE IF NOT EXISTS transaction_form (
    tx_form_no VARCHAR(20) PRIMARY KEY,
    client_no VARCHAR(20) NOT NULL REFERENCES customer (client_no),
    tx_application_date DATE NOT NULL
);

CREATE TABLE IF NOT EXISTS personal_info (
    form_no VARCHAR(20) NOT NULL REFERENCES transaction_form (tx_form_no),
    person_type VARCHAR(10) NOT NULL,
    name VARCHAR(100) NOT NULL
);
